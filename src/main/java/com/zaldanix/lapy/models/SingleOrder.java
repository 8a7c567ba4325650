/*
 * Jackson target for an order's date, delivery ranges, price, goods and title. The list getters
 * turn an empty or missing list into a new empty list, and the price is returned as stored.
 */
package com.zaldanix.lapy.models;

import com.zaldanix.lapy.tools.ShopUiUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SingleOrder implements Serializable {

    @JsonProperty("date")
    private String date;
    @JsonProperty("deliveryRanges")
    private List<DeliveryRange> deliveryRanges;
    @JsonProperty("price")
    private Price price;
    @JsonProperty("goods")
    private List<GoodsItem> goodsItems;
    @JsonProperty("title")
    private String title;

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * When ShopUiUtils.isNullOrEmpty accepts the list, a new ArrayList is returned, so items added
     * to it are not kept in this object. Otherwise the stored list itself is returned, and changes
     * to it are kept.
     */
    public List<DeliveryRange> getDeliveryRanges() {
        return ShopUiUtils.isNullOrEmpty(deliveryRanges) ? new ArrayList<>() : deliveryRanges;
    }

    public void setDeliveryRanges(List<DeliveryRange> deliveryRanges) {
        this.deliveryRanges = deliveryRanges;
    }

    /**
     * Works like getDeliveryRanges: adding to the result changes this order only when goodsItems
     * already had elements.
     */
    public List<GoodsItem> getGoodsItems() {
        return ShopUiUtils.isNullOrEmpty(goodsItems) ? new ArrayList<>() : goodsItems;
    }

    public void setGoodsItems(List<GoodsItem> goodsItems) {
        this.goodsItems = goodsItems;
    }

    /**
     * Has no default and returns null when "price" was absent.
     */
    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
