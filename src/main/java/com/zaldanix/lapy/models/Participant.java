/*
 * Holds a participant entry parsed from JSON, with every field kept as a string, including count
 * and rate. Only getIcon replaces a missing value; every other getter returns the stored field,
 * which may be null.
 */
package com.zaldanix.lapy.models;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Participant implements Serializable {

    @JsonProperty("count")
    private String count;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("icon_preview")
    private String iconPreview;

    @JsonProperty("id")
    private String id;

    @JsonProperty("rate")
    private String rate;

    @JsonProperty("title")
    private String title;

    //Geters

    public String getCount() {
        return count;
    }

    public String getIcon() {
        // TextUtils.isEmpty is true for both null and "". In either case the method returns the
        // literal text "null" rather than a null reference, so callers must test against that
        // string.
        if(!TextUtils.isEmpty(icon))return icon;
        return "null";
    }

    public String getIconPreview() {
        return iconPreview;
    }

    public String getId() {
        return id;
    }

    public String getRate() {
        return rate;
    }

    public String getTitle() {
        return title;
    }

    //Seters

    public void setCount(String count) {
        this.count = count;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconPreview(String iconPreview) {
        this.iconPreview = iconPreview;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
