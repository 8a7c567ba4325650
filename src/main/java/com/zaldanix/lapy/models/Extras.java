/*
 * Jackson model holding a bonus amount, a total price read from the key totalPrice, and a product
 * list read from the key goods.
 */
package com.zaldanix.lapy.models;

import com.zaldanix.lapy.tools.ShopUiUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Extras implements Serializable {

    @JsonProperty("bonusAmount")
    private Integer bonusAmount;
    @JsonProperty("totalPrice")
    private Price price;
    @JsonProperty("goods")
    private List<Product> productList;

    public Integer getBonusAmount() {
        return bonusAmount == null ? 0 : bonusAmount;
    }

    public Price getPrice() {
        // No default is applied: this returns null when totalPrice was absent.
        return price;
    }

    public List<Product> getProductList() {
        // When ShopUiUtils.isNullOrEmpty reports the list, a new ArrayList is returned on each
        // call, so items added to that result are not stored here.
        return ShopUiUtils.isNullOrEmpty(productList) ? new ArrayList<>() : productList;
    }

    public void setBonusAmount(Integer bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }
}
