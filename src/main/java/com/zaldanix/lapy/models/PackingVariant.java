/*
 * Holds one packing variant bound from JSON by Jackson: an availability flag, a special-offer
 * flag, an offer id, an integer price and a weight as text. Each getter turns a null field into a
 * default (false, 0 or an empty string), so none of them returns null. The setters store whatever
 * they are given, null included.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class PackingVariant implements Serializable{

    @JsonProperty("hasSpecialOffer")
    private Boolean hasSpecialOffer;

    @JsonProperty("isAvailable")
    private Boolean isAvailable;

    @JsonProperty("offerId")
    private Integer offerId;

    @JsonProperty("price")
    private Integer price;

    @JsonProperty("weight")
    private String weight;


    //GETS

    public Boolean getAvailable() {
        // The JSON key is "isAvailable", but the accessors are named getAvailable and
        // setAvailable. A missing key leaves the field null, which reads here as false.
        if(isAvailable == null) return false;
        return isAvailable;
    }

    public Boolean getHasSpecialOffer() {
        if(hasSpecialOffer == null) return false;
        return hasSpecialOffer;
    }

    public Integer getOfferId() {
        if(offerId == null) return 0;
        return offerId;
    }

    public Integer getPrice() {
        if(price == null) return 0;
        return price;
    }

    public String getWeight() {
        if(weight == null) return "";
        return weight;
    }

    //SETS

    public void setAvailable(Boolean available) {
        isAvailable = available;
    }

    public void setHasSpecialOffer(Boolean hasSpecialOffer) {
        this.hasSpecialOffer = hasSpecialOffer;
    }

    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
