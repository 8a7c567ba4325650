package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A kind of action (discounts, gifts, ...); code selects the actions of this kind.
 */
public class OfferType implements Serializable {
    @JsonProperty("name")
    private String name;
    @JsonProperty("code")
    private String code;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
