/*
 * Jackson-mapped delivery interval with a title, an index and an online-only flag. Each getter
 * swaps a missing value for a default (empty title, index 0, false), so callers need no null
 * checks.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Interval implements Serializable {
    @JsonProperty("title")
    private String title;
    @JsonProperty("deliveryIntervalIndex")
    private Integer deliveryIntervalIndex;
    @JsonProperty("onlyOnline")
    private Boolean onlyOnline;

    /**
     * A missing index also reads as 0, so a stored 0 and an absent index look the same here.
     */
    public Integer getDeliveryIntervalIndex() {
        return deliveryIntervalIndex == null ? 0 : deliveryIntervalIndex;
    }

    public Boolean getOnlyOnline() {
        return onlyOnline == null ? false : onlyOnline;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setDeliveryIntervalIndex(Integer deliveryIntervalIndex) {
        this.deliveryIntervalIndex = deliveryIntervalIndex;
    }

    public void setOnlyOnline(Boolean onlyOnline) {
        this.onlyOnline = onlyOnline;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
