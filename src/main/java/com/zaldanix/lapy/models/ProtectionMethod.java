/*
 * Holds one selectable option as read from JSON: a title, an id and a checked flag. The getters
 * turn a missing title or id into "" and a missing flag into false.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ProtectionMethod implements Serializable {
    @JsonProperty("title")
    private String title;
    @JsonProperty("id")
    private String id;
    @JsonProperty("checked")
    private Boolean checked;

    /**
     * An absent "checked" key reads as unchecked.
     */
    public Boolean getChecked() {
        if (checked == null)
            return false;
        return checked;
    }

    public String getId() {
        if (id == null)
            return "";
        return id;
    }

    public String getTitle() {
        if (title == null)
            return "";
        return title;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
