/*
 * Jackson-mapped metro station with a string id and title. Both getters return the text "null" in
 * place of a missing value, so a missing id equals that literal string.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MetroStation implements Serializable {
    @JsonProperty("title")
    private String title;
    @JsonProperty("id")
    private String id;

    public String getId() {
        return id == null ? "null" : id;
    }

    public String getTitle() {
        return title == null ? "null" : title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
