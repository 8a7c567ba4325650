/*
 * Extends ProductSimple with HTML details and a picture list from JSON.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class Product extends ProductSimple {

    @JsonProperty("details_html")
    private String detailsHtml;

    @JsonProperty("picture_list")
    private List<String> pictureList;

    public String getDetailsHtml() {
        // Returns the text "null", not an empty string, when no details were sent.
        if (detailsHtml == null) return "null";
        return detailsHtml;
    }

    public List<String> getPictureList() {
        // Creates and stores an empty list on first call, so items added through the returned list
        // stay on this product.
        if (pictureList == null) pictureList = new ArrayList<>();
        return pictureList;
    }

    public void setDetailsHtml(String detailsHtml) {
        this.detailsHtml = detailsHtml;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }
}
