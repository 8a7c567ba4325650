/*
 * Holds pickup details bound from JSON: availability, date, payment text and the isPvz flag. Each
 * getter swaps null for false or an empty string.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Pickup implements Serializable {

    @JsonProperty("available")
    private Boolean available;

    @JsonProperty("date")
    private String date;

    @JsonProperty("payment")
    private String payment;

    @JsonProperty("isPvz")
    private Boolean isPvz;

    //Gets

    public Boolean getAvailable() {
        if (available == null) return false;
        return available;
    }

    public String getDate() {
        if (date == null) return "";
        return date;
    }

    public String getPayment() {
        if (payment == null) return "";
        return payment;
    }

    /**
     * The key "isPvz" maps to the field isPvz, but the accessors are named getPvz and setPvz. A
     * missing key reads as false.
     */
    public Boolean getPvz() {
         if(isPvz == null) return false;
        return isPvz;
    }

    //Setters

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPvz(Boolean pvz) {
        isPvz = pvz;
    }
}
