/*
 * Holds a chronic disease entry's id and title bound from JSON. Each getter maps a null field to
 * an empty string, and the setters store values unchanged.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class PetChronicDiseases implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    //gets

    public String getId() {
        if(id == null) return "";
        return id;
    }

    public String getTitle() {
        if(title == null) return "";
        return title;
    }

    //SET


    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
