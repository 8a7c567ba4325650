/*
 * Carries the parameters of a cart request for Jackson to write and read: goods, card, promo code,
 * delivery and pickup choices, bonus amount and contact method. Unknown JSON keys are skipped on
 * read. Some getters swap null for the literal string "null" or an empty list, and getCardUsedInt
 * turns the stored card_used text into a number.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets a response carry keys that have no matching field without failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CartParam implements Serializable {
    /**
     * Jackson maps these public fields without annotations under their own names, for example
     * bonusAmount.
     */
    public String phone;
    public Store store;
    public Address address;
    public PayType payType;
    /**
     * deliveryRange starts as a fresh DeliveryRange and bonusAmount as 0, so neither is unset on a
     * new instance.
     */
    public DeliveryRange deliveryRange = new DeliveryRange();
    public int bonusAmount = 0;
    @JsonProperty("card_used")
    private String cardUsed;
    @JsonProperty("delivery_time_range")
    private String deliveryTimeRange;
    @JsonProperty("delivery_date")
    private String deliveryDate;
    @JsonProperty("delivery_type")
    private String deliveryType;
    @JsonProperty("region_courier_from_dc")
    private boolean regionCourierFromDc = false;
    @JsonProperty("card")
    private String card;
    @JsonProperty("promocode")
    private String promocode;
    @JsonProperty("goods")
    private List<GoodsItem> goods = null;
    @JsonProperty("pickup_place")
    private String pickupPlace;
    @JsonProperty("delivery_place")
    private String deliveryPlace;
    @JsonProperty("extra_phone")
    private String extraPhone;
    @JsonProperty("communication_type")
    public String communicationType = "push";
    @JsonProperty("gifts")
    private List<Offer> gifts = null;

    public String getCard() {
        // An absent card gives the text "null", not a Java null.
        return card == null ? "null" : card;
    }

    public String getCardUsed() {
        return cardUsed;
    }

    /**
     * Parses card_used as an int, and any failure yields 0 after printing the stack trace.
     * Integer.parseInt also throws NumberFormatException for null, so an absent value gives 0, as
     * do "12.5" and "abc", while "150" gives 150.
     */
    public int getCardUsedInt() {
        int sum = 0;
        try {
            sum = Integer.parseInt(cardUsed);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sum;
    }

    public String getDeliveryDate() {
        return deliveryDate == null ? "null" : deliveryDate;
    }

    public String getDeliveryPlace() {
        return deliveryPlace;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getExtraPhone() {
        return extraPhone;
    }

    public List<Offer> getGifts() {
        // A missing list yields a new empty ArrayList on each call, so items added to the returned
        // list are not kept in this object.
        return gifts == null ? new ArrayList<>() : gifts;
    }

    public List<GoodsItem> getGoods() {
        return goods;
    }

    public String getPickupPlace() {
        // Like getCard and getDeliveryDate, this returns the text "null" when the value is absent.
        return pickupPlace == null ? "null" : pickupPlace;
    }

    public String getPromocode() {
        return promocode;
    }

    public boolean isRegionCourierFromDc() {
        return regionCourierFromDc;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setCardUsed(String cardUsed) {
        this.cardUsed = cardUsed;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDeliveryPlace(String deliveryPlace) {
        this.deliveryPlace = deliveryPlace;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setExtraPhone(String extraPhone) {
        this.extraPhone = extraPhone;
    }

    public void setGoods(List<GoodsItem> goods) {
        this.goods = goods;
    }

    public void setPickupPlace(String pickupPlace) {
        this.pickupPlace = pickupPlace;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    public void setRegionCourierFromDc(boolean regionCourierFromDc) {
        this.regionCourierFromDc = regionCourierFromDc;
    }

    /**
     * These two enums are separate from the same-named enums in Checkout, and their constants
     * carry no codes.
     */
    public enum DeliveryType {
        courier, pickup
    }

    public enum PayType {
        cash, cashless, android, cashCourier, cashlessCourier
    }
}
