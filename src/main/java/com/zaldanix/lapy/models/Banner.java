/*
 * Jackson-mapped banner with delay, id, title, picture, type, target and targetAlt. Integer
 * getters turn null into 0 and string getters turn null into the text "null", so a missing value
 * never reads as null.
 */
package com.zaldanix.lapy.models;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Banner implements Serializable {


    @JsonProperty("delay")
    private Integer delay;
    @JsonProperty("title")
    private String title;
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("picture")
    private String picture;
    @JsonProperty("target_alt")
    private String targetAlt;
    @JsonProperty("type")
    private String type;
    @JsonProperty("target")
    private String target;

    public Banner() {
    }

    /**
     * Null maps to 0, so a missing delay cannot be told apart from an explicit zero.
     */
    public Integer getDelay() {
        return delay == null ? 0 : delay;
    }

    public Integer getId() {
        return id == null ? 0 : id;
    }

    /**
     * Uses TextUtils.isEmpty, so an empty picture also maps to "null", while the other string
     * getters pass "" through unchanged.
     */
    public String getPicture() {
        if (!TextUtils.isEmpty(picture)) {
            return picture;
        }
        return "null";
    }

    public String getTarget() {
        return target == null ? "null" : target;
    }

    public String getTargetAlt() {
        return targetAlt == null ? "null" : targetAlt;
    }

    public String getTitle() {
        return title == null ? "null" : title;
    }

    /**
     * Returns the text "null" for a missing type; compare it with equals, not with a null check.
     */
    public String getType() {
        return type == null ? "null" : type;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }


    public void setId(Integer id) {
        this.id = id;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetAlt(String targetAlt) {
        this.targetAlt = targetAlt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
