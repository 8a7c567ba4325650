/*
 * Jackson target holding a title and an id, whose getters return "" instead of null.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class TalreTra implements Serializable {

    @JsonProperty("title")
    private String title;
    @JsonProperty("id")
    private String id;

    /**
     * A missing "id" reads as "", so an empty id and a missing one look the same.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
