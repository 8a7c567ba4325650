/*
 * Jackson model of day and time strings; with no setters, Jackson fills the annotated private
 * fields and the getters return them unchanged, possibly null.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Available implements Serializable {


    @JsonProperty("day")
    private String day;
    @JsonProperty("time")
    private String time;

    public Available() {

    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

}
