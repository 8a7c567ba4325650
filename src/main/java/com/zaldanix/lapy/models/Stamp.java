/*
 * Carries one stamp entry read from JSON, with its amount, texts, action id, goods and categories.
 * Most getters replace a missing value with a default: zero for numbers, an empty string for texts
 * and an empty list for categories, so callers can read them without null checks. getActionUrl and
 * getProductSimples return the stored value unchanged and can yield null.
 */
package com.zaldanix.lapy.models;

import com.zaldanix.lapy.tools.ShopUiUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Stamp implements Serializable {

    @JsonProperty("actionUrl")
    private String actionUrl;

    @JsonProperty("amount")
    private Integer amount;

    @JsonProperty("description")
    private String description;

    @JsonProperty("discount")
    private String discount;

    @JsonProperty("actionID")
    private Integer idAction;

    /**
     * The "goods" key maps here. Unlike getStampCategories, getProductSimples applies no default,
     * so a missing key reads back as null.
     */
    @JsonProperty("goods")
    private List<ProductSimple> productSimples;

    @JsonProperty("rate_val")
    private Integer rateVal;

    @JsonProperty("second_description")
    private String second_description;

    @JsonProperty("stampCategories")
    private List<StampCategory> stampCategories;

    @JsonProperty("textNext")
    private String textNext;

    public Stamp() {
    }

    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * Returning 0 in place of null lets callers unbox the Integer or do arithmetic with it without
     * a null check.
     */
    public Integer getAmount() {
        return (amount != null) ? amount : 0;
    }

    public String getDescription() {
        return (description != null) ? description : "";
    }

    public String getDiscount() {
        return (discount != null ) ? discount : "";
    }

    public Integer getIdAction() {
        return (idAction != null) ? idAction : 0;
    }

    public List<ProductSimple> getProductSimples() {
        return productSimples;
    }

    public Integer getRateVal() {
        return (rateVal != null) ? rateVal : 0;
    }

    public String getSecond_description() {
        return (second_description != null) ? second_description : "";
    }

    /**
     * When ShopUiUtils.isNullOrEmpty reports the stored list as null or empty, a new ArrayList is
     * returned and not kept, so items added to it never reach this stamp. A filled list is
     * returned as the live field.
     */
    public List<StampCategory> getStampCategories() {
        List<StampCategory> categoryList = stampCategories;

        if (ShopUiUtils.isNullOrEmpty(categoryList))
        {
            categoryList = new ArrayList<>();
        }

        return categoryList;
    }

    public String getTextNext() {
        return (textNext != null) ? textNext : "";
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setIdAction(Integer idAction) {
        this.idAction = idAction;
    }

    public void setProductSimples(List<ProductSimple> productSimples) {
        this.productSimples = productSimples;
    }

    public void setRateVal(Integer rateVal) {
        this.rateVal = rateVal;
    }

    public void setSecond_description(String second_description) {
        this.second_description = second_description;
    }

    public void setStampCategories(List<StampCategory> stampCategories) {
        this.stampCategories = stampCategories;
    }

    public void setTextNext(String textNext) {
        this.textNext = textNext;
    }
}
