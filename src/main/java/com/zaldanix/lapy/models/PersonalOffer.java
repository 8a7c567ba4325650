/*
 * Holds a personal offer parsed from JSON: action text and type, activity date, discount, id,
 * promo code and body text, all as strings. Every getter swaps null for an empty string, so a
 * missing key reads the same as an empty value. The setters store what they are given, including
 * null.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class PersonalOffer implements Serializable {

    @JsonProperty("actionText")
    private String actionText;

    @JsonProperty("actionType")
    private String actionType;

    /**
     * The key and the field are both "date_active". The value stays as unparsed text, so any date
     * handling happens in the caller.
     */
    @JsonProperty("date_active")
    private String date_active;

    /**
     * The discount is kept as a string, not a number, exactly as the JSON supplies it.
     */
    @JsonProperty("discount")
    private String discount;

    @JsonProperty("id")
    private String id;

    @JsonProperty("promocode")
    private String promocode;

    @JsonProperty("text")
    private String text;

    //GETERM


    public String getActionText() {
        if(actionText == null)return "";
        return actionText;
    }

    public String getActionType() {
        if(actionType == null)return "";
        return actionType;
    }

    public String getDate_active() {
        if(date_active == null) return "";
        return date_active;
    }

    public String getDiscount() {
        if(discount == null) return "";
        return discount;
    }

    public String getId() {
        if(id == null) return "";
        return id;
    }

    public String getPromocode() {
        if(promocode == null) return "";
        return promocode;
    }

    public String getText() {
        if(text == null) return "";
        return text;
    }

    //SETERS

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setDate_active(String date_active) {
        this.date_active = date_active;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    public void setText(String text) {
        this.text = text;
    }
}
