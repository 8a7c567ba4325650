package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An animal shelter an order can be donated to.
 */
public class Shelter implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    /**
     * The place line shown under the name; the server sends it as the address, city first.
     */
    @JsonProperty("address")
    private String city;
    @JsonProperty("description")
    private String description;

    public String getCity() {
        return city;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
