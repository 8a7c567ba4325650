/*
 * Describes a place that either Jackson or Gson can read, which is why each field carries both
 * annotations with the same key. Getters replace missing values: id becomes empty, the coordinates
 * "0", the title the text "null", and both flags false. The path list may still be null.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable {
    @JsonProperty("title")
    @SerializedName("title")
    private String title;
    @JsonProperty("path")
    @SerializedName("path")
    private List<String> path = null;
    @JsonProperty("id")
    @SerializedName("id")
    private String id;
    @JsonProperty("is_city")
    @SerializedName("is_city")
    private Boolean isCity;
    @JsonProperty("lon")
    @SerializedName("lon")
    private String lon;
    @JsonProperty("lat")
    @SerializedName("lat")
    private String lat;
    @JsonProperty("has_metro")
    @SerializedName("has_metro")
    private Boolean hasMetro;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getLat() {
        // Coordinates stay strings, and a missing one reads as "0", so a parsed location of 0,0
        // can mean the data was absent.
        return lat == null ? "0" : lat;
    }

    public String getLon() {
        return lon == null ? "0" : lon;
    }

    public List<String> getPath() {
        return path;
    }

    public String getTitle() {
        return title == null ? "null" : title;
    }

    public Boolean isCity() {
        // A missing value reads as false.
        return isCity == null ? false : isCity;
    }

    public boolean isHasMetro(){
        return hasMetro == null ? false : hasMetro;
    }

    public void setHasMetro(boolean hasMetro) {
        this.hasMetro = hasMetro;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Named after the JSON key rather than the field. setHasMetro takes a primitive, so once
     * called that flag cannot go back to null.
     */
    public void setIs_city(Boolean isCity) {
        this.isCity = isCity;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
