/*
 * Holds a barcode task's image, task text and title from JSON. getTask and getTitle give an empty
 * string when a value is missing.
 */
package com.zaldanix.lapy.models;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class TaskBarcode implements Serializable {

    @JsonProperty("image")
    private String image;

    @JsonProperty("task")
    private String task;

    @JsonProperty("title")
    private String title;

    public TaskBarcode() {
    }

    /**
     * Both null and "" make TextUtils.isEmpty true, so either returns the literal "null" rather
     * than an empty string.
     */
    public String getImage() {
        return TextUtils.isEmpty(image) ? "null" : image;
    }

    public String getTask() {
        return (task != null) ? task : "";
    }

    public String getTitle() {
        return (title != null) ? title : "";
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
