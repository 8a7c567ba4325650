/*
 * Jackson target holding a done flag, id and title. Its getters return false or "" when a value is
 * absent.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Sector implements Serializable {

    @JsonProperty("done")
    private Boolean done;
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;

    /**
     * A missing "done" key reads as false, not null, so it cannot be told apart from an explicit
     * false.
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

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
