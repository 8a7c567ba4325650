/*
 * Jackson model for an entry item: two flags, an address and its id, an id, two image fields, two
 * target fields, a title and a type. Snake_case keys such as address_id and target_alt map to
 * fields of the same name. Most getters swap null for false or empty text. getImage, getTarget_alt
 * and getTitle instead return the stored value unchanged, so those three can return null.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class EntryPoints implements Serializable {

    @JsonProperty("active")
    private Boolean active;
    @JsonProperty("address")
    private String address;
    @JsonProperty("address_id")
    private String address_id;
    @JsonProperty("available")
    private Boolean available;
    @JsonProperty("id")
    private String id;
    @JsonProperty("image")
    private String image;
    @JsonProperty("picture")
    private String picture;
    @JsonProperty("target")
    private String target;
    @JsonProperty("target_alt")
    private String target_alt;
    @JsonProperty("title")
    private String title;
    @JsonProperty("type")
    private String type;

    public Boolean getActive() {
        // An absent flag reads as false; getAvailable applies the same default.
        return active == null ? false : active;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public String getAddress_id() {
        return address_id == null ? "" : address_id;
    }

    public Boolean getAvailable() {
        return available == null ? false : available;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getImage() {
        // Returns null when the key is absent, unlike getPicture, which falls back to empty text.
        return image;
    }

    public String getPicture() {
        return picture == null ? "" : picture;
    }

    public String getTarget() {
        return target == null ? "" : target;
    }

    public String getTarget_alt() {
        // May return null; getTarget supplies empty text, but this alternative target does not.
        return target_alt;
    }

    public String getTitle() {
        // May return null when the JSON had no title, unlike getType below.
        return title;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTarget_alt(String target_alt) {
        this.target_alt = target_alt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
