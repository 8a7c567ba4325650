/*
 * Describes one stamp category with an id, a title and its goods, read from JSON. The getters
 * substitute 0, an empty string or a fresh empty list for missing values.
 */
package com.zaldanix.lapy.models;

import com.zaldanix.lapy.tools.ShopUiUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StampCategory implements Serializable {

    @JsonProperty("id")
    private Integer categoryId;

    @JsonProperty("goods")
    private List<ProductSimple> productSimples;

    @JsonProperty("title")
    private String title;

    public StampCategory() {
    }

    public Integer getCategoryId() {
        return (categoryId != null) ? categoryId : 0;
    }

    /**
     * For a list that ShopUiUtils.isNullOrEmpty reports as null or empty, a new unsaved ArrayList
     * comes back, so additions to it are lost. A filled list is returned as stored.
     */
    public List<ProductSimple> getProductSimples() {
        List<ProductSimple> productSimpleList = productSimples;

        if (ShopUiUtils.isNullOrEmpty(productSimpleList)) {
            productSimpleList = new ArrayList<>();
        }

        return productSimpleList;
    }

    public String getTitle() {
        return (title != null) ? title : "";
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setProductSimples(List<ProductSimple> productSimples) {
        this.productSimples = productSimples;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
