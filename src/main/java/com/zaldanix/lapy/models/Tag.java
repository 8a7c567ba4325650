/*
 * Holds a tag's id, image and title from JSON. getId gives 0 and getImg gives the text "null" when
 * a value is missing, while getTitle returns the field unchanged and may be null.
 */
package com.zaldanix.lapy.models;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Tag implements Serializable {

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("img")
    private String img;

    @JsonProperty("title")
    private String title;

    public Tag() {
    }

    public Integer getId() {
        return (id != null) ? id : 0;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so an empty image string also comes back as
     * "null".
     */
    public String getImg() {
        return (!TextUtils.isEmpty(img)) ? img : "null";
    }

    public String getTitle() {
        return title;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
