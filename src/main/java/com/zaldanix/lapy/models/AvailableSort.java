package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The sort the server applied to a shop list: title ("distance", "address", "metro") and method
 * ("asc" or "desc").
 */
public class AvailableSort implements Serializable {
    @JsonProperty("title")
    private String title;
    @JsonProperty("method")
    private String method;

    public String getMethod() {
        return method;
    }

    public String getTitle() {
        return title;
    }
}
