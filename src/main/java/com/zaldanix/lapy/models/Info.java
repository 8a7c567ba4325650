/*
 * Holds one page read by Jackson from four keys, with setters so code can also build or change one
 * by hand. html is markup that InfoActivity wraps with padding and font size before showing it in
 * a WebView.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An info page, news item or action from info/; FullInfo adds the detail fields.
 */
public class Info implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("type")
    private String type;
    @JsonProperty("html")
    private String html;

    public String getHtml() {
        return html;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
