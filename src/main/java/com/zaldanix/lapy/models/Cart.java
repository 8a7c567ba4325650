/*
 * Pairs the cart's parameters (key cart_param) with the computed cart result (key cart_calc) for
 * Jackson.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Cart implements Serializable {
    @JsonProperty("cart_param")
    public CartParam cartParam;
    @JsonProperty("cart_calc")
    public CartCalc cartCalc;
}
