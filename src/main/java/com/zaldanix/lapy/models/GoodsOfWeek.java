/*
 * Jackson-mapped holder that pairs a title with the list of simple products read from the "goods"
 * key.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class GoodsOfWeek implements Serializable {
    @JsonProperty("title")
    public String title;
    @JsonProperty("goods")
    public List<ProductSimple> goodsItems;
}
