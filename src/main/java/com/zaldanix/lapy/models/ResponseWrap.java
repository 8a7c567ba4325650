/*
 * Jackson target for a response whose "goods" key holds a list of products.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ResponseWrap {
    @JsonProperty("goods")
    public List<Product> goods;
}
