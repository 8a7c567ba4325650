/*
 * Holds ten title and description strings mapped from JSON keys that match the field names. Every
 * getter replaces null with an empty string, so a missing key never reaches callers as null. The
 * fields are protected, so a subclass can read them directly and skip that fallback.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Java serialization writes these String fields directly, so any stored nulls are kept as null
 * rather than turned into empty strings.
 */
public class Text implements Serializable {
    @JsonProperty("description")
    protected String description;
    @JsonProperty("descriptionFirstThank")
    protected String descriptionFirstThank;
    @JsonProperty("descriptionNow")
    protected String descriptionNow;
    @JsonProperty("descriptionSecondThank")
    protected String descriptionSecondThank;
    @JsonProperty("descriptionUse")
    protected String descriptionUse;
    @JsonProperty("title")
    protected String title;
    @JsonProperty("titleNow")
    protected String titleNow;
    @JsonProperty("titleOrder")
    protected String titleOrder;
    @JsonProperty("titleThank")
    protected String titleThank;
    @JsonProperty("titleUse")
    protected String titleUse;

    /**
     * For example, JSON without a "description" key leaves the field null, and this returns "".
     * Each getter below follows the same pattern.
     */
    public String getDescription() {
        return description != null ? description : "";
    }

    public String getDescriptionFirstThank() {
        return descriptionFirstThank != null ? descriptionFirstThank : "";
    }

    public String getDescriptionNow() {
        return descriptionNow != null ? descriptionNow : "";
    }

    public String getDescriptionSecondThank() {
        return descriptionSecondThank != null ? descriptionSecondThank : "";
    }

    public String getDescriptionUse() {
        return descriptionUse != null ? descriptionUse : "";
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public String getTitleNow() {
        return titleNow != null ? titleNow : "";
    }

    public String getTitleOrder() {
        return titleOrder != null ? titleOrder : "";
    }

    public String getTitleThank() {
        return titleThank != null ? titleThank : "";
    }

    public String getTitleUse() {
        return titleUse != null ? titleUse : "";
    }

    /*Setters*/

    public void setDescription(String description) {
        // Passing null is allowed, and the matching getter will then report "" again.
        this.description = description;
    }

    public void setDescriptionFirstThank(String descriptionFirstThank) {
        this.descriptionFirstThank = descriptionFirstThank;
    }

    public void setDescriptionNow(String descriptionNow) {
        this.descriptionNow = descriptionNow;
    }

    public void setDescriptionSecondThank(String descriptionSecondThank) {
        this.descriptionSecondThank = descriptionSecondThank;
    }

    public void setDescriptionUse(String descriptionUse) {
        this.descriptionUse = descriptionUse;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleNow(String titleNow) {
        this.titleNow = titleNow;
    }

    public void setTitleOrder(String titleOrder) {
        this.titleOrder = titleOrder;
    }

    public void setTitleThank(String titleThank) {
        this.titleThank = titleThank;
    }

    public void setTitleUse(String titleUse) {
        this.titleUse = titleUse;
    }
}
