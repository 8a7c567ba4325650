package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A personal message from personal_messages/. options says what opening it leads to.
 */
public class Message implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("text")
    private String text;
    @JsonProperty("date")
    private String date;
    /**
     * A primitive boolean, so a message without the key reads as unread.
     */
    @JsonProperty("is_read")
    @JsonAlias("read")
    private boolean read;
    @JsonProperty("options")
    private Options options;

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public Options getOptions() {
        return options;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
