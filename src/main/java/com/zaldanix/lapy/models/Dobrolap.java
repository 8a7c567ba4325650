/*
 * Jackson model that groups an availability flag, a description, a payment text and a nested
 * Shelter.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Dobrolap implements Serializable {

    @JsonProperty("available")
    private Boolean available;
    @JsonProperty("description")
    private String description;
    @JsonProperty("payment")
    private String payment;
    @JsonProperty("shelter")
    private Shelter shelter;

    public Boolean getAvailable() {
        // An absent flag reads as false.
        return available == null ? false : available;
    }

    public String getDescription() {
        // Absent strings here read as empty text, not as the "null" text that some other models
        // use.
        return description == null ? "" : description;
    }

    public String getPayment() {
        return payment == null ? "" : payment;
    }

    public Shelter getShelter() {
        // No default is applied: this returns null when the JSON had no shelter object.
        return shelter;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setShelter(Shelter shelter) {
        this.shelter = shelter;
    }
}
