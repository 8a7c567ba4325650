/*
 * Address model mapped from JSON by Jackson and Gson under the same snake_case keys, and
 * Serializable. String getters turn null into "" and the delivery flag into false, so callers need
 * not null-check them; getCity can still return null. addressString overrides the formatted
 * outputs: getFormattedAddress returns it whenever it is non-null, while
 * getFormattedAddressWithoutCity uses it only when the street, house and flat text is empty.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Serializable {


    @JsonProperty("street_name")
    @SerializedName("street_name")
    private String streetName;
    @JsonProperty("str")
    @SerializedName("str")
    private String str;
    @JsonProperty("title")
    @SerializedName("title")
    private String title;
    @JsonProperty("porch")
    @SerializedName("porch")
    private String porch;
    @JsonProperty("lon")
    @SerializedName("lon")
    private String lon;
    @JsonProperty("city")
    @SerializedName("city")
    private City city;
    @JsonProperty("details")
    @SerializedName("details")
    private String details;
    @JsonProperty("floor")
    @SerializedName("floor")
    private String floor;
    @JsonProperty("id")
    @SerializedName("id")
    private String id;
    @JsonProperty("doorphone")
    @SerializedName("doorphone")
    private String doorphone;
    @JsonProperty("flat")
    @SerializedName("flat")
    private String flat;
    /**
     * Boxed so an absent key stays null; the getter reports null as false.
     */
    @JsonProperty("delivery_mode_available")
    @SerializedName("delivery_mode_available")
    private Boolean delivery_mode_available;
    @JsonProperty("house")
    @SerializedName("house")
    private String house;
    /**
     * Like lon, stored as a string rather than a number; getLat returns "" when it is unset.
     */
    @JsonProperty("lat")
    @SerializedName("lat")
    private String lat;

    /**
     * Public and unannotated, so Gson and Jackson both map it by its Java name if the JSON has
     * that key.
     */
    public String addressString;


    public Address() {
    }

    /**
     * Unlike the other getters, this returns null when no City is set, so callers must check it.
     */
    public City getCity() {
        return city;
    }

    /**
     * Unboxes to false for a missing value; the return type stays Boolean but the result is never
     * null.
     */
    public Boolean getDelivery_mode_available() {
        return delivery_mode_available == null ? false : delivery_mode_available;
    }

    public String getDetails() {
        return details == null ? "" : details;
    }

    public String getDoorphone() {
        return doorphone == null ? "" : doorphone;
    }

    public String getFlat() {
        return flat == null ? "" : flat;
    }

    public String getFloor() {
        return floor == null ? "" : floor;
    }

    /**
     * Builds "city, street, house" and appends ", кв/оф.flat" when flat is non-null. For example,
     * city title Town, street Main, house 5 and flat 12 give "Town, Main, 5, кв/оф.12". A null
     * street or house renders as an empty part.
     */
    public String getFormattedAddress() {
        if (addressString != null) {
            return addressString;
        } else {
            String cityTitle;
            if (city != null) {
                cityTitle = city.getTitle();
            } else {
                // Fallback title meaning the city is not specified, keeping the first slot of the
                // format filled.
                cityTitle = "Город не указан";
            }

            // Tests for null only, so an empty flat still adds the "кв/оф." suffix with nothing
            // after it.
            if (flat != null) {
                if (city != null && city.isCity()) {
                    return String.format("%s, %s, %s, кв/оф.%s", cityTitle, getStreetName(), getHouse(), getFlat());
                } else {
                    return String.format("%s, %s, %s, кв/оф.%s", cityTitle, getStreetName(), getHouse(), getFlat());
                }
            } else if (city != null && city.isCity()) {
                return String.format("%s, %s, %s", cityTitle, getStreetName(), getHouse());
            } else {
                return String.format("%s, %s, %s", cityTitle, getStreetName(), getHouse());
            }
        }
    }

    /**
     * Joins only non-empty parts: street, then ", д." and house, then ", кв/оф." and flat. Street
     * Main, house 5 and an empty flat give "Main, д.5"; with no street the text starts with ",
     * д.5".
     */
    public String getFormattedAddressWithoutCity() {

        StringBuilder builder = new StringBuilder();

        if (streetName != null && !streetName.isEmpty()) {
            builder.append(streetName);
        }
        if (house != null && !house.isEmpty()) {
            builder.append(", д.");
            builder.append(house);
        }
        if (flat != null && !flat.isEmpty()) {
            builder.append(", кв/оф.").append(flat);
        }

        String result = builder.toString();
        // addressString is used only when street, house and flat are all absent; if it is also
        // null or empty, the result is "".
        if (result.isEmpty() && addressString != null && !addressString.isEmpty()) {
            return addressString;
        }
        return result;
    }


    public String getHouse() {
        return house == null ? "" : house;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getLat() {
        return lat == null ? "" : lat;
    }

    public String getLon() {
        return lon == null ? "" : lon;
    }

    public String getPorch() {
        return porch == null ? "" : porch;
    }

    public String getStr() {
        return str == null ? "" : str;
    }

    public String getStreetName() {
        return streetName == null ? "" : streetName;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setDelivery_mode_available(Boolean delivery_mode_available) {
        this.delivery_mode_available = delivery_mode_available;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDoorphone(String doorphone) {
        this.doorphone = doorphone;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setPorch(String porch) {
        this.porch = porch;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
