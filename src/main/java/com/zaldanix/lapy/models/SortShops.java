/*
 * Holds a deserialized response that pairs one AvailableSort value with a list of StoreCheckout
 * entries. Jackson fills both fields from the JSON keys named in their annotations.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SortShops implements Serializable
{
    @JsonProperty("availableSort")
    private AvailableSort availableSort;

    /**
     * Filled from the JSON key "shopsForOrder". The getter returns the field as stored, so it is
     * null when that key is absent.
     */
    @JsonProperty("shopsForOrder")
    public List<StoreCheckout> storeCheckouts;

    public AvailableSort getAvailableSort()
    {
        return availableSort;
    }

    public List<StoreCheckout> getStoreCheckouts()
    {
        return storeCheckouts;
    }

    public void setAvailableSort(AvailableSort availableSort)
    {
        this.availableSort = availableSort;
    }

    public void setStoreCheckouts(List<StoreCheckout> shops)
    {
        this.storeCheckouts = shops;
    }
}
