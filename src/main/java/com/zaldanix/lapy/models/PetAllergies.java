/*
 * Holds an allergy's id and title from JSON. Both getters return an empty string in place of null,
 * while the setters keep nulls as passed.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class PetAllergies implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    //gets

    public String getId() {
        if (id == null) return "";
        return id;
    }

    public String getTitle() {
        if (title == null) return "";
        return title;
    }

    //SETS

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
