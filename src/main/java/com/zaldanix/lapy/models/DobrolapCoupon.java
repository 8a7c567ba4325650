/*
 * Jackson model that pairs a PersonalOffer, read from the snake_case key personal_offer, with a
 * Text object; both getters return null when their key is absent.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DobrolapCoupon implements Serializable {

    @JsonProperty("personal_offer")
    private PersonalOffer personalOffer;
    @JsonProperty("text")
    private Text text;

    public PersonalOffer getPersonalOffer() {
        return personalOffer;
    }

    public Text getText() {
        return text;
    }

    public void setPersonalOffer(PersonalOffer personalOffer) {
        this.personalOffer = personalOffer;
    }

    public void setText(Text text) {
        this.text = text;
    }
}
