/*
 * Jackson fills id and title from the reply; missing keys leave them null, and no setter changes
 * them afterwards.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One breed of a pet category.
 */
public class BreedsItem implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
