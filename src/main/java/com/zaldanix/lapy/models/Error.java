/*
 * Jackson model of an error code and title; a missing code reads as 0 and a missing title as the
 * text "null".
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Error implements Serializable {
    @JsonProperty("code")
    private Integer code;
    @JsonProperty("title")
    private String title;

    public Integer getCode() {
        return code == null ? 0 : code;
    }

    public String getTitle() {
        return title == null ? "null" : title;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
