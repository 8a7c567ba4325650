/*
 * Holds a colour's name, hex code and image URL as read from JSON, and every getter returns an
 * empty string in place of null.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Color implements Serializable {
    @JsonProperty("hexCode")
    private String hexCode;
    @JsonProperty("imageUrl")
    private String imageUrl;
    @JsonProperty("name")
    private String name;

    public String getHexCode() {
        // The hex code is returned as raw text, with no format check here.
        return hexCode == null ? "" : hexCode;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setHexCode(String hexCode) {
        this.hexCode = hexCode;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
