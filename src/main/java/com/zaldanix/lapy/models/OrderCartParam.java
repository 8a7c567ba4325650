/*
 * Jackson-mapped parameters of an order's cart: cards, comment, delivery place, range, time and
 * type, goods, icons, goods info, pickup text, a text block and a phone number. Most string
 * getters replace null with the text "null". newDeliveryType and goodsInfo fall back to an empty
 * string instead. comment, deliveryPlace, goods, icon and text come back as stored and may be
 * null. There are two delivery type fields, an Integer from "delivery_type" and a String from
 * "deliveryType", and they are read independently.
 */
package com.zaldanix.lapy.models;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class OrderCartParam implements Serializable {
    @JsonProperty("activeDobrolap")
    private Boolean activeDobrolap;
    @JsonProperty("card")
    private String card;
    @JsonProperty("card_used")
    private String cardUsed;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("delivery_place")
    private Address deliveryPlace;
    /**
     * The field name differs from its key: JSON "deliveryDateTimeText" is stored in
     * deliveryRangeDate and read through getDeliveryRangeDate.
     */
    @JsonProperty("deliveryDateTimeText")
    private String deliveryRangeDate;
    @JsonProperty("delivery_range_id")
    private String deliveryRangeId;
    @JsonProperty("delivery_time_range")
    private String deliveryTimeRange;
    /**
     * Integer from "delivery_type". The string key "deliveryType", which differs only in case and
     * underscore, goes to newDeliveryType instead.
     */
    @JsonProperty("delivery_type")
    private Integer deliveryType;
    @JsonProperty("deliveryType")
    private String newDeliveryType;
    @JsonProperty("goods")
    private List<GoodsItem> goods;
    @JsonProperty("icons")
    private Icon icon;
    @JsonProperty("goodsInfo")
    private String goodsInfo;
    @JsonProperty("isOrderInPvz")
    private Boolean isOrderInPvz;
    /**
     * JSON "addressText" is stored as pickupPlace, and a missing value reads as "null".
     */
    @JsonProperty("addressText")
    private String pickupPlace;
    @JsonProperty("text")
    private Text text;
    /**
     * JSON "phone" is stored as userPhone, and a missing value reads as "null".
     */
    @JsonProperty("phone")
    private String userPhone;

    public Boolean getActiveDobrolap() {
        return activeDobrolap == null ? false : activeDobrolap;
    }

    public String getCard() {
        return card == null ? "null" : card;
    }

    public String getCardUsed() {
        return cardUsed == null ? "null" : cardUsed;
    }

    public String getComment() {
        // Has no default, so comment can be null, unlike card and cardUsed, which fall back to
        // "null".
        return comment;
    }

    public Address getDeliveryPlace() {
        return deliveryPlace;
    }

    public String getDeliveryRangeDate() {
        return deliveryRangeDate == null ? "null" : deliveryRangeDate;
    }

    public String getDeliveryRangeId() {
        return deliveryRangeId == null ? "null" : deliveryRangeId;
    }

    public String getDeliveryTimeRange() {
        return deliveryTimeRange == null ? "null" : deliveryTimeRange;
    }

    public Integer getDeliveryType() {
        // A missing type reads as 0, which cannot be told apart from an explicit 0.
        return deliveryType == null ? 0 : deliveryType;
    }

    public List<GoodsItem> getGoods() {
        return goods;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getGoodsInfo() {
        // TextUtils.isEmpty covers both null and an empty string, so callers always get a non-null
        // string.
        if(TextUtils.isEmpty(goodsInfo)){
            return "";
        }else
            return goodsInfo;
    }

    public String getNewDeliveryType() {
        return newDeliveryType == null ? "" : newDeliveryType;
    }

    /**
     * The getter and setter drop the "is" prefix of the field isOrderInPvz; a missing value reads
     * as false.
     */
    public Boolean getOrderInPvz() {
        return isOrderInPvz == null ? false : isOrderInPvz;
    }

    public String getPickupPlace() {
        return pickupPlace == null ? "null" : pickupPlace;
    }

    public Text getText() {
        return text;
    }

    public String getUserPhone() {
        return userPhone == null ? "null" : userPhone;
    }

    public void setActiveDobrolap(Boolean activeDobrolap) {
        this.activeDobrolap = activeDobrolap;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setCardUsed(String cardUsed) {
        this.cardUsed = cardUsed;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDeliveryPlace(Address deliveryPlace) {
        this.deliveryPlace = deliveryPlace;
    }

    public void setDeliveryRangeDate(String deliveryRangeDate) {
        this.deliveryRangeDate = deliveryRangeDate;
    }

    public void setDeliveryRangeId(String deliveryRangeId) {
        this.deliveryRangeId = deliveryRangeId;
    }

    public void setDeliveryTimeRange(String deliveryTimeRange) {
        this.deliveryTimeRange = deliveryTimeRange;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setGoods(List<GoodsItem> goods) {
        this.goods = goods;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setNewDeliveryType(String newDeliveryType) {
        this.newDeliveryType = newDeliveryType;
    }

    public void setOrderInPvz(Boolean orderInPvz) {
        isOrderInPvz = orderInPvz;
    }

    public void setPickupPlace(String pickupPlace) {
        this.pickupPlace = pickupPlace;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
