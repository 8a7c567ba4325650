/*
 * Holds one colour option tied to an offer id, with a title, image URL and hex code from JSON. No
 * getter returns null; each uses an empty string instead.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Colour implements Serializable{
    @JsonProperty("title")
    private String title;
    @JsonProperty("offerId")
    private String offerId;
    @JsonProperty("imageUrl")
    private String imageUrl;
    @JsonProperty("hexCode")
    private String hexCode;

    public String getHexCode() {
        return hexCode == null ? "" : hexCode;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public String getOfferId() {
        // An absent offer id reads as "", so check for an empty string rather than null before
        // using it as an id.
        return offerId == null ? "" : offerId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setHexCode(String hexCode) {
        this.hexCode = hexCode;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
