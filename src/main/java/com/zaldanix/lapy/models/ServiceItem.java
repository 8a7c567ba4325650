/*
 * Jackson target holding an image address and a title. getImage percent-decodes the stored image
 * before returning it.
 */
package com.zaldanix.lapy.models;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ServiceItem implements Serializable {

    @JsonProperty("image")
    private String image;
    @JsonProperty("title")
    private String title;

    /**
     * A non-empty image is passed through Uri.decode, so "a%20b" is returned as "a b".
     */
    public String getImage() {
        if (!TextUtils.isEmpty(image)) return Uri.decode(image);
        return "null";
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title == null ? "null" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints the raw fields, so the image appears undecoded and a missing value prints as null.
     */
    @Override
    public String toString() {
        return "ServiceItem{" +
                "image = '" + image + '\'' +
                ",title = '" + title + '\'' +
                "}";
    }
}
