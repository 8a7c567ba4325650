/*
 * Jackson maps a JSON object onto this data holder, where the object's "offer" key becomes the
 * nested product. The getters turn missing values into defaults: an absent string reads as "" and
 * an absent percent reads as 0.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Remedy implements Serializable {

    @JsonProperty("date_end")
    private String date_end;
    @JsonProperty("date_start")
    private String date_start;
    @JsonProperty("days_left")
    private String days_left;
    @JsonProperty("id")
    private String id;
    @JsonProperty("percent_left")
    private Integer percent_left;
    /**
     * The JSON key is "offer", not the field's name, so a server payload must nest the product
     * under "offer".
     */
    @JsonProperty("offer")
    private ProductSimple productSimple;

    /**
     * All four String getters return "" instead of null when the key was absent, so callers can
     * concatenate or compare them without a null check.
     */
    public String getDate_end() {
        return date_end == null ? "" : date_end;
    }

    public void setDate_end(String date_end) {
        this.date_end = date_end;
    }

    public String getDate_start() {
        return date_start == null ? "" : date_start;
    }

    public void setDate_start(String date_start) {
        this.date_start = date_start;
    }

    public String getDays_left() {
        return days_left == null ? "" : days_left;
    }

    public void setDays_left(String days_left) {
        this.days_left = days_left;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A null percent reads as 0, so a missing value and a real zero look the same to callers.
     */
    public Integer getPercent_left() {
        return percent_left == null ? 0 : percent_left;
    }

    public void setPercent_left(Integer percent_left) {
        this.percent_left = percent_left;
    }

    /**
     * Unlike the other getters, this has no default and returns null when "offer" was absent.
     */
    public ProductSimple getProductSimple() {
        return productSimple;
    }

    public void setProductSimple(ProductSimple productSimple) {
        this.productSimple = productSimple;
    }
}
