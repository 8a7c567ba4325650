/*
 * Jackson-mapped lottery record whose date, state, text and title are all kept as strings. Every
 * getter returns an empty string in place of null, and no field is parsed or checked here.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Lottery implements Serializable {
    @JsonProperty("date")
    private String date;
    @JsonProperty("state")
    private String state;
    @JsonProperty("text")
    private String text;
    @JsonProperty("title")
    private String title;

    public String getDate() {
        return date == null ? "" : date;
    }

    /**
     * State is a free-form string; no set of allowed values is enforced, and a missing state reads
     * as empty.
     */
    public String getState() {
        return state == null ? "" : state;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
