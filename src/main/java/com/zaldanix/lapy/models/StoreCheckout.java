/*
 * Extends Store with checkout details for one pickup point: an availability label, goods available
 * now, delayed goods, and pickup titles and dates for all goods or only some. It inherits the
 * store's fields and its distance ordering, so a list of these sorts like stores. Its goods
 * getters replace a null or empty list with a fresh empty one, and its text getters return an
 * empty string, except getAvailability.
 */
package com.zaldanix.lapy.models;

import com.zaldanix.lapy.tools.ShopUiUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class StoreCheckout extends Store
{
    /**
     * This comes from its own "availability" key. This class makes no link between it and the
     * inherited availability_status.
     */
    @JsonProperty("availability")
    private String availability;

    /**
     * availableGoods and delayedGoods come from separate JSON keys. Nothing here checks that an
     * item appears in only one of them.
     */
    @JsonProperty("availableGoods")
    private List<GoodsItem> availableGoods;

    @JsonProperty("delayedGoods")
    private List<GoodsItem> delayedGoods;

    /**
     * Each pickup date comes as a full and a short text form, stored as given without parsing.
     */
    @JsonProperty("pickupAllGoodsFullDate")
    private String pickupAllGoodsFullDate;

    @JsonProperty("pickupAllGoodsShortDate")
    private String pickupAllGoodsShortDate;

    @JsonProperty("pickupAllGoodsTitle")
    private String pickupAllGoodsTitle;

    @JsonProperty("pickupAvailableGoodsTitle")
    private String pickupAvailableGoodsTitle;

    @JsonProperty("pickupDelayedGoodsTitle")
    private String pickupDelayedGoodsTitle;

    @JsonProperty("pickupFewGoodsFullDate")
    private String pickupFewGoodsFullDate;

    @JsonProperty("pickupFewGoodsShortDate")
    private String pickupFewGoodsShortDate;


    public StoreCheckout()
    {
    }

    /**
     * A missing value comes back as the text "null", matching the inherited Store getters rather
     * than the empty strings used by the rest of this class.
     */
    public String getAvailability()
    {
        return (availability != null) ? availability : "null";
    }

    /**
     * A filled list is returned as the live field, so changes to it stick. A null or empty one is
     * replaced by a new ArrayList that is not saved, so additions to it are lost.
     */
    public List<GoodsItem> getAvailableGoods()
    {
        List<GoodsItem> goodsItemList = availableGoods;

        if (ShopUiUtils.isNullOrEmpty(goodsItemList))
            goodsItemList = new ArrayList<>();

        return goodsItemList;
    }

    /**
     * Applies the same rule as getAvailableGoods, to delayedGoods.
     */
    public List<GoodsItem> getDelayedGoods()
    {
        List<GoodsItem> goodsItemList = delayedGoods;

        if (ShopUiUtils.isNullOrEmpty(goodsItemList))
            goodsItemList = new ArrayList<>();

        return goodsItemList;
    }

    public String getPickupAllGoodsFullDate()
    {
        return pickupAllGoodsFullDate != null ? pickupAllGoodsFullDate : "";
    }

    public String getPickupAllGoodsShortDate()
    {
        return pickupAllGoodsShortDate != null ? pickupAllGoodsShortDate : "";
    }

    public String getPickupAllGoodsTitle()
    {
        return pickupAllGoodsTitle != null ? pickupAllGoodsTitle : "";
    }

    public String getPickupAvailableGoodsTitle()
    {
        return pickupAvailableGoodsTitle != null ? pickupAvailableGoodsTitle : "";
    }

    public String getPickupDelayedGoodsTitle()
    {
        return pickupDelayedGoodsTitle != null ? pickupDelayedGoodsTitle : "";
    }

    public String getPickupFewGoodsFullDate()
    {
        return pickupFewGoodsFullDate != null ? pickupFewGoodsFullDate : "";
    }

    public String getPickupFewGoodsShortDate()
    {
        return pickupFewGoodsShortDate != null ? pickupFewGoodsShortDate : "";
    }

    public void setAvailability(String availability)
    {
        this.availability = availability;
    }

    public void setAvailableGoods(List<GoodsItem> availableGoods)
    {
        this.availableGoods = availableGoods;
    }

    public void setDelayedGoods(List<GoodsItem> delayedGoods)
    {
        this.delayedGoods = delayedGoods;
    }

    public void setPickupAllGoodsFullDate(String pickupAllGoodsFullDate)
    {
        this.pickupAllGoodsFullDate = pickupAllGoodsFullDate;
    }

    public void setPickupAllGoodsShortDate(String pickupAllGoodsShortDate)
    {
        this.pickupAllGoodsShortDate = pickupAllGoodsShortDate;
    }

    public void setPickupAllGoodsTitle(String pickupAllGoodsTitle)
    {
        this.pickupAllGoodsTitle = pickupAllGoodsTitle;
    }

    public void setPickupAvailableGoodsTitle(String pickupAvailableGoodsTitle)
    {
        this.pickupAvailableGoodsTitle = pickupAvailableGoodsTitle;
    }

    public void setPickupDelayedGoodsTitle(String pickupDelayedGoodsTitle)
    {
        this.pickupDelayedGoodsTitle = pickupDelayedGoodsTitle;
    }

    public void setPickupFewGoodsFullDate(String pickupFewGoodsFullDate)
    {
        this.pickupFewGoodsFullDate = pickupFewGoodsFullDate;
    }

    public void setPickupFewGoodsShortDate(String pickupFewGoodsShortDate)
    {
        this.pickupFewGoodsShortDate = pickupFewGoodsShortDate;
    }
}
