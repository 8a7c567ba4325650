/*
 * Jackson-mapped metro line with an id, a title, a hex color string and its stations, and a way to
 * turn that color into an Android color int.
 */
package com.zaldanix.lapy.models;

import android.graphics.Color;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MetroLine implements Serializable {
    @JsonProperty("title")
    private String title;
    @JsonProperty("id")
    private int id;
    @JsonProperty("color")
    private String color;
    @JsonProperty("stations")
    private List<MetroStation> stations;

    public String getColor() {
        // Falls back to the four-letter text "null", not to an empty string, when no color was
        // set.
        return color == null ? "null" : color;
    }

    /**
     * Prefixes "#" and passes the text to Color.parseColor. A missing or empty color is first
     * written back into the field as "000000", so later getColor calls return that. Text that
     * fails to parse, such as "12", is logged and yields 128.
     */
    public int getFormattedMetroColor() {
        int metroColor;
        if (color == null || color.length() == 0) color = "000000";
        try {
            metroColor = Color.parseColor("#" + color);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            metroColor = 128;
            e.printStackTrace();
        }
        return metroColor;
    }

    public int getId() {
        return id;
    }

    /**
     * Unlike the other getters, this one has no default and returns null when no stations were
     * set.
     */
    public List<MetroStation> getStations() {
        return stations;
    }

    public String getTitle() {
        return title == null ? "null" : title;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(int id) {
        this.id = id;
    }



    public void setTitle(String title) {
        this.title = title;
    }
}
