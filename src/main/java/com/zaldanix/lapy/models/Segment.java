/*
 * Jackson maps a segment's colour, description, done flag, id, share id, title, sector list and
 * personal offer onto this holder. The string getters fall back to "" and done falls back to
 * false. The sector list and the personal offer are returned as stored and may be null.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class Segment implements Serializable {

    @JsonProperty("color")
    private String color;
    /**
     * The JSON key is "desc", mapped onto the longer field name description.
     */
    @JsonProperty("desc")
    private String description;
    @JsonProperty("done")
    private Boolean done;
    @JsonProperty("id")
    private String id;
    @JsonProperty("sectors")
    private List<Sector> sectors;
    @JsonProperty("shareId")
    private String shareId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("personal_offer")
    private PersonalOffer personalOffer;

    public String getColor() {
        return color == null ? "" : color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A null done reads as false, so callers cannot tell a missing key from an explicit false.
     */
    public Boolean getDone() {
        return done == null ? false : done;
    }

    public void setDone(Boolean done) {
        this.done = done;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns null when "sectors" was absent, so check it before iterating.
     */
    public List<Sector> getSectors() {
        return sectors;
    }

    public void setSectors(List<Sector> sectors) {
        this.sectors = sectors;
    }

    public String getShareId() {
        return shareId == null ? "" : shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Has no default and returns null when "personal_offer" was absent.
     */
    public PersonalOffer getPersonalOffer() {
        return personalOffer;
    }

    public void setPersonalOffer(PersonalOffer personalOffer) {
        this.personalOffer = personalOffer;
    }

}
