/*
 * Jackson-mapped detail line with an id, a title and a numeric value; none of its getters return
 * null.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DetailsItem implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("value")
    private Double value;

    public String getId() {
        return id == null ? "null" : id;
    }

    public String getTitle() {
        return title == null ? "null" : title;
    }

    public Double getValue() {
        // The literal 0 and the unboxed value are promoted to double, so an absent value comes
        // back as 0.0.
        return value == null ? 0 : value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
