/*
 * Gson-mapped model with title, alert and sound strings and an int badge, each with a getter and
 * setter.
 */
package com.zaldanix.lapy.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Aps implements Serializable {


    @SerializedName("title")
    private String title;
    @SerializedName("alert")
    private String alert;
    /**
     * Primitive int, so an absent key leaves it 0 rather than null.
     */
    @SerializedName("badge")
    private int badge;
    @SerializedName("sound")
    private String sound;

    public Aps() {
    }

    /**
     * Null becomes the text "null" here and in getSound, while getTitle uses "" instead.
     */
    public String getAlert() {
        return alert == null ? "null" : alert;
    }

    public int getBadge() {
        return badge;
    }

    public String getSound() {
        return sound == null ? "null" : sound;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }


    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
