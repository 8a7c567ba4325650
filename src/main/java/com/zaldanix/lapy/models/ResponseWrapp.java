/*
 * Jackson target for a response that carries flags, a single product, an info list and a shop
 * string.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ResponseWrapp {
    @JsonProperty("success")
    public Boolean success;
    @JsonProperty("available")
    public Boolean available;
    /**
     * Here "goods" is a single Product, not a list as in ResponseWrap.
     */
    @JsonProperty("goods")
    public Product goods;
    @JsonProperty("info")
    public List<FullInfo> infoList;
    @JsonProperty("shop")
    public String shop;
}
