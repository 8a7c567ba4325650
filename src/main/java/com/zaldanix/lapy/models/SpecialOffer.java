/*
 * Holds a promotion read by Jackson from five keys. id is a boxed Integer, so an offer without one
 * keeps null instead of 0, and callers must check it before unboxing. date and description have
 * getters only, while id, image and name can also be set after reading.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A promotion a product takes part in; the id is the one of the action page.
 */
public class SpecialOffer implements Serializable {
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("image")
    private String image;
    @JsonProperty("description")
    private String description;
    @JsonProperty("date")
    private String date;

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }
}
