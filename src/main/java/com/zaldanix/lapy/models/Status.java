/*
 * Holds a code and title pair from JSON. Its getters return the four-letter text "null", not an
 * empty string, when a value is missing, so an isEmpty check on the result is false.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Status implements Serializable {

    @JsonProperty("code")
    private String code;

    @JsonProperty("title")
    private String title;

    public Status() {
    }

    public String getCode() {
        return (code != null) ? code : "null";
    }

    public String getTitle() {
        return (title != null) ? title : "null";
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
