/*
 * Jackson model of a flavour option; a missing offer id reads as the text "null", while a missing
 * title reads as empty text.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Flavor implements Serializable {

    @JsonProperty("offerId")
    private String offerId;
    @JsonProperty("title")
    private String title;

    public String getOfferId() {
        return offerId == null ? "null" : offerId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
