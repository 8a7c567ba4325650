/*
 * Holds one stamp level: a max-level flag plus a price and a stamp count kept as text. The getters
 * return false or an empty string when a value is missing.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class StampLevel implements Serializable {

    @JsonProperty("isMaxLevel")
    private Boolean isMaxLevel;

    @JsonProperty("price")
    private String price;

    @JsonProperty("stamps")
    private String stamps;

    public StampLevel() {
    }

    /**
     * getMaxLevel and setMaxLevel read and write isMaxLevel, which Jackson fills through the field
     * annotation for the "isMaxLevel" key.
     */
    public Boolean getMaxLevel() {
        return (isMaxLevel != null) ? isMaxLevel : false;
    }

    public String getPrice() {
        return (price != null) ? price : "";
    }

    public String getStamps() {
        return (stamps != null) ? stamps : "";
    }

    public void setMaxLevel(Boolean maxLevel) {
        isMaxLevel = maxLevel;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStamps(String stamps) {
        this.stamps = stamps;
    }
}
