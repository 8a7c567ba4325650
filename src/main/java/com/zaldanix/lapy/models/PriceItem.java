/*
 * Pairs a Price with a quantity from JSON. getQty reports a missing "qty" as 0, but getPrice can
 * return null.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class PriceItem implements Serializable {

    @JsonProperty("price")
    private Price price;

    @JsonProperty("qty")
    private Integer qty;

    //Gets

    public Price getPrice() {
        return price;
    }

    public Integer getQty() {
        if(qty == null) return 0;
        return qty;
    }

}
