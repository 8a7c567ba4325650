/*
 * Jackson target holding chances, id, lotteries, segments, text and title. Its string getters
 * return "" when a value is missing. The lottery and segment lists are returned as stored and may
 * be null.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SomeKind implements Serializable {

    /**
     * The "chances" value is kept as text, not parsed into a number.
     */
    @JsonProperty("chances")
    private String chances;
    @JsonProperty("id")
    private String id;
    @JsonProperty("lotteries")
    private List<Lottery> lotteries;
    @JsonProperty("segments")
    private List<Segment> segments;
    @JsonProperty("text")
    private String text;
    @JsonProperty("title")
    private String title;

    public String getChances() {
        return chances == null ? "" : chances;
    }

    public void setChances(String chances) {
        this.chances = chances;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns null when "lotteries" was absent, so callers iterating it need a null check.
     */
    public List<Lottery> getLotteries() {
        return lotteries;
    }

    public void setLotteries(List<Lottery> lotteries) {
        this.lotteries = lotteries;
    }

    /**
     * Returns null when "segments" was absent, so check it before iterating.
     */
    public List<Segment> getSegments() {
        return segments;
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
