/*
 * Keeps the actual and old prices as the strings JSON sends and converts them to Double on each
 * read.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Price implements Serializable {

    @JsonProperty("actual")
    private String actual;

    @JsonProperty("old")
    private String old;


    /**
     * A null or unparsable value such as "12,5" yields 0.0, so a zero price may mean missing data.
     * "99.90" gives 99.9.
     */
    public Double getActual() {
        if(actual == null) return 0.0;
        try {
            return Double.parseDouble(actual);
        }catch (NumberFormatException e){
            return 0.0;
        }
    }

    public Double getOld() {
        if(old == null) return 0.0;
        try {
            return Double.parseDouble(old);
        }catch (NumberFormatException e){
            return 0.0;
        }
    }
}
