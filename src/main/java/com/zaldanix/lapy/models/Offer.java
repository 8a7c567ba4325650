/*
 * Jackson-mapped gift offer: a name, a discount id, an allowed count, and the products that may be
 * chosen. It also holds a transient list of chosen GoodsItems that is built locally and skipped by
 * Java serialization. Every lookup into the chosen list matches items by product id.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Offer implements Serializable {
    @JsonProperty("name")
    private String name;
    @JsonProperty("discountId")
    private Integer discountId;
    @JsonProperty("count")
    private Integer count;
    @JsonProperty("goods")
    private List<ProductSimple> goods;

    /**
     * transient, so Java serialization skips it; after Java deserialization this field holds null
     * rather than the empty list set here.
     */
    private transient List<GoodsItem> selectedGifts = new ArrayList<>();

    public void addSelectedGift(GoodsItem item) {
        selectedGifts.add(item);
    }

    /**
     * Sums the quantities of all chosen items; for example, items with qty 2 and 3 give 5.
     */
    public int getAllSelected() {
        int qty = 0;
        for (GoodsItem item : selectedGifts) {
            qty += item.getQty();
        }
        return qty;
    }

    public Integer getCount() {
        return count == null ? 0 : count;
    }

    public Integer getDiscountId() {
        return discountId == null ? 0 : discountId;
    }

    public List<ProductSimple> getGoods() {
        return goods == null ? new ArrayList<>() : goods;
    }

    public String getName() {
        return name == null ? "null" : name;
    }

    /**
     * Returns the qty of the last chosen item whose product id equals the given product's id, or 0
     * when none matches. Duplicates are not summed: the later match overwrites the earlier one.
     */
    public int getSelectedCount(ProductSimple simple) {
        int qty = 0;
        for (GoodsItem item : selectedGifts) {
            if (item.getProduct().getId().equals(simple.getId()))
                qty = item.getQty();
        }
        return qty;
    }

    /**
     * Returns the first chosen item with a matching product id, or null when none is chosen.
     */
    public GoodsItem getSelectedGift(String id) {
        for (GoodsItem item : selectedGifts) {
            if (item.getProduct().getId().equals(id))
                return item;
        }
        return null;
    }

    public List<GoodsItem> getSelectedGoods() {
        return selectedGifts;
    }

    public void setSelectedGifts(List<GoodsItem> selectedGifts) {
        this.selectedGifts = selectedGifts;
    }
}
