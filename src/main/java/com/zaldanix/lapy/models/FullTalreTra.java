/*
 * Jackson model of three integer measurements, back, chest and neck, plus a nested TalreTra.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The JSON key size maps to talreTra.
 */
public class FullTalreTra implements Serializable {

    @JsonProperty("back")
    private Integer back;
    @JsonProperty("chest")
    private Integer chest;
    @JsonProperty("neck")
    private Integer neck;
    @JsonProperty("size")
    private TalreTra talreTra;

    public Integer getBack() {
        // Returns null when back was absent; chest and neck get no default either.
        return back;
    }

    public Integer getChest() {
        return chest;
    }

    public Integer getNeck() {
        return neck;
    }

    public TalreTra getTalreTra() {
        return talreTra;
    }

    /**
     * Takes a primitive int, so it cannot set the field back to null; the value is boxed on
     * assignment, as in the other two setters.
     */
    public void setBack(int back) {
        this.back = back;
    }

    public void setChest(int chest) {
        this.chest = chest;
    }

    public void setNeck(int neck) {
        this.neck = neck;
    }

    public void setTalreTra(TalreTra talreTra) {
        this.talreTra = talreTra;
    }

}
