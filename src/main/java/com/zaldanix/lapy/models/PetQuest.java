/*
 * Holds a quest parsed from JSON: description, id, image, title and a list of prizes. The text
 * getters return an empty string for null, and the image getter substitutes the text "null".
 * getPrizes passes the list through, which may be null.
 */
package com.zaldanix.lapy.models;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class PetQuest implements Serializable {

    @JsonProperty("description")
    private String description;

    @JsonProperty("id")
    private String id;

    @JsonProperty("image")
    private String image;

    @JsonProperty("prizes")
    private List<Prize> prizes;

    @JsonProperty("title")
    private String title;

    //GETS

    public String getDescription() {
        if(description == null) return "";
        return description;
    }

    public String getId() {
        if(id == null) return "";
        return id;
    }

    public String getImage() {
        // TextUtils.isEmpty treats null and "" alike, so an image sent as an empty string also
        // comes back as the text "null".
        if(TextUtils.isEmpty(image))return "null";
        return image;
    }

    public List<Prize> getPrizes() {
        return prizes;
    }

    public String getTitle() {
        if(title == null) return "";
        return title;
    }

    //Seters

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrizes(List<Prize> prizes) {
        this.prizes = prizes;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
