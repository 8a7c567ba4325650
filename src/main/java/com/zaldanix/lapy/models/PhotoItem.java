/*
 * Holds a photo's id, preview and source strings from JSON. Only getSrc substitutes a value: it
 * returns the text "null" when src is null or empty. getId and getPreview may return null.
 */
package com.zaldanix.lapy.models;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class PhotoItem implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("preview")
    private String preview;

    @JsonProperty("src")
    private String src;

    //gets

    public String getId() {
        return id;
    }

    public String getPreview() {
        return preview;
    }

    public String getSrc() {
        if(!TextUtils.isEmpty(src))return src;
        return "null";
    }

    //SEts

    public void setId(String id) {
        this.id = id;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
