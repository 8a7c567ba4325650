/*
 * Holds the priced result of a cart as Jackson reads it: price, card and stamp detail lines, the
 * total, available and unavailable goods, a promo code result and a personal offer. Scalar getters
 * replace missing values with 0 or false. List and object getters pass nulls straight through, so
 * callers must null-check them.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CartCalc implements Serializable {
    @JsonProperty("price_details")
    private List<DetailsItem> priceDetails = null;
    @JsonProperty("min_order_price")
    private Double min_order_price;
    @JsonProperty("card_details")
    private List<DetailsItem> cardDetails = null;
    @JsonProperty("total_price")
    private Price totalPrice;
    @JsonProperty("has_coupons")
    private Boolean has_coupons;
    @JsonProperty("bonus_vulnerable_price")
    private Integer bonus_vulnerable_price;
    @JsonProperty("not_available_goods")
    private List<GoodsItem> notAvailableGoods;
    @JsonProperty("promocode_result")
    private String promocodeResult;
    @JsonProperty("personal_offer")
    private PersonalOffer personal_offer;
    @JsonProperty("available_goods")
    private List<GoodsItem> availableGoods;
    @JsonProperty("stamps_details")
    private List<DetailsItem> stamps_details;
    /**
     * This value is read from the JSON key isPhoneCallAvailable even though the field has another
     * name, so search by that key when tracing where it comes from.
     */
    @JsonProperty("isPhoneCallAvailable")
    private Boolean shouldShowCommunicationChoice;

    public List<GoodsItem> getAvailableGoods() {
        return availableGoods;
    }

    public Integer getBonus_vulnerable_price() {
        // A missing value becomes 0, so callers can unbox it without a null check.
        return bonus_vulnerable_price == null ? 0 : bonus_vulnerable_price;
    }

    public List<DetailsItem> getCardDetails() {
        return cardDetails;
    }

    public Boolean getHas_coupons() {
        // An absent flag reads as false.
        return has_coupons == null ? false : has_coupons;
    }

    public Double getMin_order_price() {
        // Returns 0 when absent. The int literal and the Double meet in a numeric ternary, so the
        // result is the double 0.0, boxed back to a Double.
        return min_order_price == null ? 0 : min_order_price;
    }

    public List<GoodsItem> getNotAvailableGoods() {
        // Can return null when the key was absent from the response.
        return notAvailableGoods;
    }

    public PersonalOffer getPersonal_offer() {
        // Can return null; no default offer object is created.
        return personal_offer;
    }

    public List<DetailsItem> getPriceDetails() {
        return priceDetails;
    }

    public String getPromocodeResult() {
        return promocodeResult;
    }

    public Boolean getShouldShowCommunicationChoice() {
        // A missing value reads as false, so the choice stays hidden unless the server sends true.
        return shouldShowCommunicationChoice == null ? false : shouldShowCommunicationChoice;
    }

    public List<DetailsItem> getStamps_details() {
        return stamps_details;
    }

    public Price getTotalPrice() {
        return totalPrice;
    }

    public void setAvailableGoods(List<GoodsItem> availableGoods) {
        this.availableGoods = availableGoods;
    }

    public void setBonus_vulnerable_price(Integer bonus_vulnerable_price) {
        this.bonus_vulnerable_price = bonus_vulnerable_price;
    }

    public void setCardDetails(List<DetailsItem> cardDetails) {
        this.cardDetails = cardDetails;
    }

    public void setHas_coupons(Boolean has_coupons) {
        this.has_coupons = has_coupons;
    }

    public void setMin_order_price(Double min_order_price) {
        this.min_order_price = min_order_price;
    }

    public void setNotAvailableGoods(List<GoodsItem> notAvailableGoods) {
        this.notAvailableGoods = notAvailableGoods;
    }

    public void setPersonal_offer(PersonalOffer personal_offer) {
        this.personal_offer = personal_offer;
    }

    public void setPriceDetails(List<DetailsItem> priceDetails) {
        this.priceDetails = priceDetails;
    }

    public void setPromocodeResult(String promocodeResult) {
        this.promocodeResult = promocodeResult;
    }

    public void setShouldShowCommunicationChoice(Boolean shouldShowCommunicationChoice) {
        this.shouldShowCommunicationChoice = shouldShowCommunicationChoice;
    }

    public void setStamps_details(List<DetailsItem> stamps_details) {
        this.stamps_details = stamps_details;
    }

    public void setTotalPrice(Price totalPrice) {
        this.totalPrice = totalPrice;
    }
}
