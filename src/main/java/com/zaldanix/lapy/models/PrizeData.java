/*
 * Holds a promo code and a Prize bound from the "user_prize" key. getPromocode returns an empty
 * string for null, while getPrize returns the stored Prize, possibly null.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class PrizeData implements Serializable {

    @JsonProperty("promocode")
    private String promocode;

    @JsonProperty("user_prize")
    private Prize prize;

    //Getters

    public Prize getPrize() {return prize;}

    public String getPromocode() {
        if (promocode == null) return "";
        return promocode;
    }

    //Setters

    public void setPrize(Prize prize) {this.prize = prize;}

    public void setPromocode(String promocode) {this.promocode = promocode;}
}
