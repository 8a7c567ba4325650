/*
 * Serializable address holder with no JSON annotations; string getters map null to "" while lat
 * and lon are nullable Doubles. addressString composes a one-line text from city, street, optional
 * district, house and porch; locality is stored but not used there.
 */
package com.zaldanix.lapy.models;

import android.text.TextUtils;

import java.io.Serializable;

public class AddressDns implements Serializable {

    private String city;
    private String street;
    private String porch;
    private Double lon;
    private String house;
    private String district;
    private String locality;
    private Double lat;

    public AddressDns() {
    }

    public String addressString() {

        // Parts are joined by single spaces and empty ones are not skipped. City A, street B,
        // house 3 and an empty porch give "A B 3 " with a trailing space; adding district D gives
        // "A B (D) 3 ".
        if (TextUtils.isEmpty(getDistrict()))
            return getCity().concat(" ").concat(getStreet()).concat(" ").concat(getHouse()).concat(" ").concat(getPorch());
        else
            return getCity().concat(" ").concat(getStreet()).concat(" ").concat("(").concat(getDistrict()).concat(")").concat(" ").concat(getHouse()).concat(" ").concat(getPorch());
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getDistrict() {
        return district == null ? "" : district;
    }

    public String getHouse() {
        return house == null ? "" : house;
    }

    /**
     * Returns null when unset, unlike the string getters, so unboxing it needs a check.
     */
    public Double getLat() {
        return lat;
    }

    public String getLocality() {
        return locality == null ? "" : locality;
    }

    public Double getLon() {
        return lon;
    }

    public String getPorch() {
        return porch == null ? "" : porch;
    }

    public String getStreet() {
        return street == null ? "" : street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setPorch(String porch) {
        this.porch = porch;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
