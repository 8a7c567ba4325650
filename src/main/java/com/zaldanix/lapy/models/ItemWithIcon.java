/*
 * Plain holder for one sort option in a list: its title, a selection flag, and which of the five
 * sort orders it stands for.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class ItemWithIcon implements Serializable {
    public String title;
    public int drawableResId;
    public Boolean isSelected;
    public SortType type;

    /**
     * drawableResId is not set here and stays 0 until it is assigned directly.
     */
    public ItemWithIcon(String title, SortType type, Boolean isSelected) {
        this.title = title;
        this.isSelected = isSelected;
        this.type = type;
    }

    public enum SortType {
        sortPopular,
        sortPriceAsc,
        sortPriceDesc,
        sortAction,
        sortNews
    }
}
