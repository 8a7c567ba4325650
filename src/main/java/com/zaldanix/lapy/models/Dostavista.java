/*
 * Jackson model for one delivery option: an availability flag, two integer prices, and a long and
 * a short date text. Each getter swaps a missing value for false, 0 or empty text.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Dostavista implements Serializable {

    @JsonProperty("available")
    private Boolean available;
    @JsonProperty("courierPrice")
    private Integer courierPrice;
    @JsonProperty("date")
    private String date;
    @JsonProperty("price")
    private Integer price;
    @JsonProperty("shortDate")
    private String shortDate;

    public Boolean getAvailable() {
        return available == null ? false : available;
    }

    public Integer getCourierPrice() {
        // An absent courier price reads as 0, which a caller cannot tell apart from an explicit
        // zero; getPrice behaves the same way.
        return courierPrice == null ? 0 : courierPrice;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public Integer getPrice() {
        return price == null ? 0 : price;
    }

    public String getShortDate() {
        // A missing short date comes back as empty text, just as getDate does for the long form.
        return shortDate == null ? "" : shortDate;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setCourierPrice(Integer courierPrice) {
        this.courierPrice = courierPrice;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setShortDate(String shortDate) {
        this.shortDate = shortDate;
    }
}
