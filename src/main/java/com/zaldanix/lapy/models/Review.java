/*
 * Jackson maps one review's author, date, image list, star rating and text onto this holder. Most
 * string getters return "" when the value is absent, and getStarsDouble turns the textual rating
 * into a number.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class Review implements Serializable {

    @JsonProperty("author")
    private String author;
    @JsonProperty("date")
    private String date;
    @JsonProperty("images")
    private List<String> images;
    @JsonProperty("stars")
    private String stars;
    @JsonProperty("text")
    private String text;

    public String getAuthor() {
        return author == null ? "" : author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns null when "images" was absent, so check before iterating.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getStars() {
        return stars == null ? "" : stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    /**
     * Unlike the other String getters, this returns the raw value, which can be null.
     */
    public String getText() {
        return text;
    }

    /**
     * Parses the stars string: "4.5" gives 4.5, and null or "abc" gives 0.0. The result is boxed
     * from a primitive, so it is never null.
     */
    public Double getStarsDouble() {
        double result = 0;
        if (stars != null) {
            try {
                result = Double.parseDouble(stars);
            } catch (NumberFormatException exc) {
                // unparsable rating counts as zero
            }
        }
        return result;
    }

    public void setText(String text) {
        this.text = text;
    }
}
