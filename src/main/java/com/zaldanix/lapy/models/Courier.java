/*
 * Describes courier delivery as read from JSON: a date, payment text, an availability flag and an
 * address. The text getters return "" and the flag false when values are missing, but the address
 * getter can return null.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Courier implements Serializable{
    @JsonProperty("date")
    private String date;
    @JsonProperty("payment")
    private String payment;
    @JsonProperty("available")
    private Boolean available;
    @JsonProperty("address")
    private Address address;

    public Address getAddress() {
        return address;
    }

    public Boolean getAvailable() {
        // A missing flag counts as not available, so callers can use the result directly in a
        // condition.
        return available == null ? false : available;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public String getPayment() {
        return payment == null ? "" : payment;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }
}
