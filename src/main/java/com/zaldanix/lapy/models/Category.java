package com.zaldanix.lapy.models;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
    @JsonProperty("id")
    private Long id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("child")
    private List<Category> child;
    @JsonProperty("picture")
    private String picture;
    public boolean isSelected = false;
    public boolean isOpen = false;
    public Long parentId;

    public List<Category> getChild() {
        return child;
    }

    public Long getId() {
        // A missing id reads as 0, so 0 cannot be told apart from an absent id.
        return id == null ? 0 : id;
    }

    public String getPicture() {
        // Both null and empty text map to the literal "null". getTitle, by contrast, passes empty
        // text through.
        return !TextUtils.isEmpty(picture) ? picture : "null";
    }

    public String getTitle() {
        return title == null ? "null" : title;
    }

    public void setChild(List<Category> child) {
        this.child = child;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
