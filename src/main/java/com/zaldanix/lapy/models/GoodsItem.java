/*
 * Jackson model of one basket line: item and discount ids, stamp settings, price entries, the
 * product, and current and original quantities. isMarked is kept out of JSON, and the Dorsalin
 * wrapper is kept out of Java serialization. Getters default missing numbers to 0, flags to false
 * and prices to an empty list, but return the product as parsed.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsItem implements Serializable {

    @JsonProperty("basketItemId")
    private Integer basketItemId;
    @JsonProperty("canUseStamps")
    private Boolean canUseStamps;
    @JsonProperty("canUseStampsAmount")
    private Integer canUseStampsAmount;
    @JsonProperty("discountId")
    private Integer discountId;
    /**
     * Excluded from JSON by JsonIgnore, but still written by Java serialization because it is not
     * transient.
     */
    @JsonIgnore
    private boolean isMarked;
    @JsonProperty("prices")
    private List<PriceItem> prices;
    @JsonProperty("goods")
    private ProductSimple product;
    @JsonProperty("qty")
    private Integer qty;
    @JsonProperty("qtyOriginal")
    private Integer qtyOriginal;
    @JsonProperty("useStamps")
    private Boolean useStamps;
    /**
     * DorsalinWrapper does not implement Serializable. Marking this transient lets GoodsItem be
     * Java-serialized, but the wrapper is null afterwards.
     */
    public transient DorsalinWrapper dorsalinWrapper;

    public Integer getBasketItemId() {
        return basketItemId == null ? 0 : basketItemId;
    }

    public Boolean getCanUseStamps() {
        return canUseStamps == null ? false : canUseStamps;
    }

    public Integer getCanUseStampsAmount() {
        return canUseStampsAmount == null ? 0 : canUseStampsAmount;
    }

    public Integer getDiscountId() {
        return discountId == null ? 0 : discountId;
    }

    public List<PriceItem> getPrices() {
        // An absent list yields a new empty ArrayList on each call, so items added to that result
        // are not stored here.
        return prices == null ? new ArrayList<>() : prices;
    }

    public ProductSimple getProduct() {
        return product;
    }

    public Integer getQty() {
        return qty == null ? 0 : qty;
    }

    public Integer getQtyOriginal() {
        // Kept beside qty, so the original and current quantities can differ; both default to 0.
        return qtyOriginal == null ? 0 : qtyOriginal;
    }

    public Boolean getUseStamps() {
        return useStamps == null ? false : useStamps;
    }

    public boolean isGift() {
        // A line counts as a gift when the product's gift discount id is nonzero. It calls
        // getProduct without a null check, so product must be set before this is called.
        return getProduct().getGiftDiscountId() != 0;
    }

    public boolean isMarked() {
        return isMarked;
    }

    public void setBasketItemId(Integer basketItemId) {
        this.basketItemId = basketItemId;
    }

    public void setCanUseStamps(Boolean canUseStamps) {
        this.canUseStamps = canUseStamps;
    }

    public void setCanUseStampsAmount(Integer canUseStampsAmount) {
        this.canUseStampsAmount = canUseStampsAmount;
    }

    public void setDiscountId(Integer discountId) {
        this.discountId = discountId;
    }

    public void setMarked(boolean marked) {
        isMarked = marked;
    }

    public void setProduct(ProductSimple product) {
        this.product = product;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public void setQtyOriginal(Integer qtyOriginal) {
        this.qtyOriginal = qtyOriginal;
    }

    public void setUseStamps(Boolean useStamps) {
        this.useStamps = useStamps;
    }
}
