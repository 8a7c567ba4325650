/*
 * Jackson-mapped pair of a main icon string and a list of further icon strings. The getter for the
 * main icon returns an empty string in place of null.
 */
package com.zaldanix.lapy.models;

import com.zaldanix.lapy.tools.ShopUiUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Icon  implements Serializable {
    @JsonProperty("mainIcon")
    protected String mainIcon;
    @JsonProperty("fantIcons")
    protected List<String> fantIcons;

    /**
     * When ShopUiUtils.isNullOrEmpty accepts the list, a new empty ArrayList comes back, so adding
     * to it does not change this icon; otherwise the stored list itself is returned.
     */
    public List<String> getFantIcons() {
        if (ShopUiUtils.isNullOrEmpty(fantIcons)) {
            return new ArrayList<>();
        } else {
            return fantIcons;
        }
    }

    public String getMainIcon() {
        return mainIcon == null ? "" : mainIcon;
    }

    public void setFantIcons(List<String> fantIcons) {
        this.fantIcons = fantIcons;
    }

    public void setMainIcon(String mainIcon) {
        this.mainIcon = mainIcon;
    }
}
