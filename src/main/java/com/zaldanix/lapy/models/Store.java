/*
 * Describes one store or pickup point read from JSON, with its address, coordinates as strings,
 * metro data, phones, services and payments. After calculateDistance measures metres to a user
 * position, getDistance formats that figure and compareTo orders stores by it, so sorting a list
 * puts the nearest first. Stores never measured keep Integer.MAX_VALUE and sort after measured
 * ones. Many text getters return the literal "null" for missing values, while getLatLng and the
 * phone and color helpers parse or combine the raw fields.
 */
package com.zaldanix.lapy.models;

import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zaldanix.lapy.models.kotlin_models.Payment;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class Store implements Comparable<Store>, Serializable {

    /**
     * These are text values for availabilityStatus. This class only stores and clears that field
     * and never compares it against them.
     */
    public static final String AVAILABLE = "available";
    public static final String AVAILABLE_PART = "available_part";
    public static final String AVAILABLE_LATER = "available_later";
    public static final String NOT_AVAILABLE = "not_available";

    @JsonProperty("address")
    private String address;

    @JsonProperty("availability_status")
    private String availabilityStatus;

    @JsonProperty("details")
    private String details;

    @JsonProperty("metro_color")
    private String metroColor;

    @JsonProperty("lon")
    private String lon;

    @JsonProperty("title")
    private String title;

    @JsonProperty("picture")
    private String picture;

    @JsonProperty("url")
    private String url;

    @JsonProperty("phone")
    private String phone;

    @JsonProperty("service")
    private List<ServiceItem> service;

    @JsonProperty("metro_name")
    private String metroName;

    @JsonProperty("id")
    private String id;

    @JsonProperty("worktime")
    private String worktime;

    @JsonProperty("lat")
    private String lat;

    @JsonProperty("city_id")
    private Long cityId;

    @JsonProperty("phone_ext")
    private String phoneExt;

    @JsonProperty("isByRequest")
    private Boolean isByRequest;

    @JsonProperty("pickupDate")
    private String pickupDate;

    @JsonProperty("daysToStore")
    private Integer daysToStore;

    @JsonProperty("payments")
    private List<Payment> payments;

    @JsonProperty("productQuantityString")
    private String productQuantityString;

    @JsonProperty("isPvz")
    private Boolean isPvz;

    /**
     * Holds the distance in metres set by calculateDistance. It is public, and compareTo reads it
     * directly on both stores.
     */
    public Double distance = (double) Integer.MAX_VALUE;

    /**
     * Location.distanceBetween writes the metres into results[0]; the other two slots receive
     * bearings. A missing lat or lon reads as "null", which makes parseDouble throw
     * NumberFormatException, so distance keeps its previous value.
     */
    public void calculateDistance(LatLng userLocationLatLng) {
        try {
            float[] results = new float[3];
            Location.distanceBetween(Double.parseDouble(getLat()),
                    Double.parseDouble(getLon()),
                    userLocationLatLng.latitude,
                    userLocationLatLng.longitude,
                    results);
            distance = (double) results[0];
        } catch (NumberFormatException ignored) {

        }
    }

    public void clearAvailabilityStatus() {
        availabilityStatus = null;
    }

    public String getAddress() {
        return (address != null) ? address : "null";
    }

    public String getAvailabilityStatus() {
        return availabilityStatus;
    }

    public Boolean getByRequest() {
        return (isByRequest != null) ? isByRequest : false;
    }

    public Long getCityId() {
        return (cityId != null) ? cityId : 0;
    }

    public Integer getDaysToStore() {
        return daysToStore;
    }

    public String getDetails() {
        return (details != null) ? details : "null";
    }

    /**
     * Truncates distance to whole metres, then picks a unit. For example, 1534.8 becomes 1534,
     * which is at least 1000, so the result is "1.53 км". A value of 850.9 gives "850 м".
     * String.format uses the default locale, so the decimal separator may be a comma.
     */
    public String getDistance() {
        Integer distanceActual = distance.intValue();
        float distanceInKm = (distanceActual / 1000f);

        if (distanceActual >= 1000) {
            return String.format("%.2f км", distanceInKm);
        } else {
            return String.format("%d м", distanceActual);
        }
    }

    /**
     * Produces text such as "Main St 5 (850 м)". A missing address appears as "null".
     */
    public String getFormattedAddress() {
        new String();
        return String.format("%s (%s)", getAddress(), getDistance());
    }

    /**
     * A missing or empty color becomes "ff712c", and "#" is prepended when the text contains none
     * anywhere, so "0a6e3d" becomes "#0a6e3d". Both steps write back into metroColor, so
     * getMetroColor afterwards returns the prefixed form. If Color.parseColor rejects the text,
     * 128 is returned in place of a parsed color.
     */
    public int getFormattedMetroColor() {
        if (metroColor == null || metroColor.length() == 0) {
            metroColor = "ff712c";
        }

        int color;
        try {
            if (!metroColor.contains("#")) {
                metroColor = "#" + metroColor;
            }

            color = Color.parseColor(metroColor);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            color = 128;
        } catch (StringIndexOutOfBoundsException ex) {
            ex.printStackTrace();
            color = 128;
        }

        return color;
    }

    /**
     * With phone "123" and extension "45" this gives "123, доб. 45". With only an extension the
     * result begins with ", доб. ". With neither, it is an empty string.
     */
    public String getFormattedPhone() {
        StringBuilder phoneBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(phone)) {
            phoneBuilder.append(phone);
        }

        if (!TextUtils.isEmpty(phoneExt)) {
            phoneBuilder.append(", ");
            phoneBuilder.append("доб. ");
            phoneBuilder.append(phoneExt);
        }

        return phoneBuilder.toString();
    }

    public String getId() {
        return (id != null) ? id : "null";
    }

    public String getLat() {
        return (lat != null) ? lat : "null";
    }

    /**
     * Returns null when either coordinate fails to parse, including the "null" text that getLat
     * and getLon give for a missing field. It also returns null when either coordinate equals
     * exactly 0, so a zero coordinate counts as absent.
     */
    public LatLng getLatLng() {
        LatLng latLng;

        try {
            double lat = Double.parseDouble(getLat());
            double lon = Double.parseDouble(getLon());

            if (lat == 0 || lon == 0) {
                latLng = null;
            } else {
                latLng = new LatLng(lat, lon);
            }
        } catch (NumberFormatException | NullPointerException e) {
            latLng = null;
            e.printStackTrace();
        }

        return latLng;
    }

    public String getLon() {
        return (lon != null) ? lon : "null";
    }

    public String getMetroColor() {
        return (metroColor != null) ? metroColor : "null";

    }

    public String getMetroName() {
        return (metroName != null) ? metroName : "null";
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public String getPhone() {
        return (phone != null) ? phone : "null";
    }

    public String getPhoneExt() {
        return (phoneExt != null) ? phoneExt : "null";
    }

    /**
     * Built like getFormattedPhone but joined by a bare comma, for example "123,45".
     */
    public String getPhoneToCall() {
        StringBuilder phoneBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(phone)) {
            phoneBuilder.append(phone);
        }

        if (!TextUtils.isEmpty(phoneExt)) {
            phoneBuilder.append(",");
            phoneBuilder.append(phoneExt);
        }

        return phoneBuilder.toString();
    }

    public String getPickupDate() {
        return (pickupDate != null) ? pickupDate : "";
    }

    public String getPicture() {
        return (picture != null) ? picture : "null";
    }

    public String getProductQuantityString() {
        return (productQuantityString != null) ? productQuantityString : "";
    }

    public Boolean getPvz() {
        return (isPvz != null) ? isPvz : false;
    }

    public List<ServiceItem> getService() {
        return service;
    }

    public String getTitle() {
        return (title != null) ? title : "null";
    }

    public String getUrl() {
        return (url != null) ? url : "null";
    }

    public String getWorktime() {
        return (worktime != null) ? worktime : "null";
    }

    /**
     * Checks the raw field, so a missing name gives false here even though getMetroName returns
     * the non-empty text "null".
     */
    public boolean hasMetro() {
        if (metroName == null) {
            return false;
        } else {
            return !metroName.isEmpty();
        }
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvailabilityStatus(String availabilityStatus) {
        this.availabilityStatus = availabilityStatus;
    }

    public void setByRequest(Boolean byRequest) {
        isByRequest = byRequest;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setDaysToStore(Integer daysToStore) {
        this.daysToStore = daysToStore;
    }

    public void setDetails(String details) {
        this.details = details;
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

    public void setMetroColor(String metroColor) {
        this.metroColor = metroColor;
    }

    public void setMetroName(String metroName) {
        this.metroName = metroName;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneExt(String phoneExt) {
        this.phoneExt = phoneExt;
    }

    public void setPickupDate(String pickupDate) {
        this.pickupDate = pickupDate;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setProductQuantityString(String productQuantityString) {
        this.productQuantityString = productQuantityString;
    }

    public void setPvz(Boolean pvz) {
        isPvz = pvz;
    }

    public void setService(List<ServiceItem> service) {
        this.service = service;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWorktime(String worktime) {
        this.worktime = worktime;
    }

    /**
     * Prints the raw fields, so missing ones show as null rather than the getters' defaults.
     * Availability, pickup, payment and distance fields are not included.
     */
    @Override
    public String toString() {
        return
                "Store{" +
                        "address = '" + address + '\'' +
                        ",metro_color = '" + metroColor + '\'' +
                        ",lon = '" + lon + '\'' +
                        ",title = '" + title + '\'' +
                        ",picture = '" + picture + '\'' +
                        ",url = '" + url + '\'' +
                        ",phone = '" + phone + '\'' +
                        ",service = '" + service + '\'' +
                        ",details = '" + details + '\'' +
                        ",metro_name = '" + metroName + '\'' +
                        ",id = '" + id + '\'' +
                        ",worktime = '" + worktime + '\'' +
                        ",lat = '" + lat + '\'' +
                        ",city_id = '" + cityId + '\'' +
                        ",phone_ext = '" + phoneExt + '\'' +
                        "}";
    }

    /**
     * Orders by distance alone using Double.compareTo, so two different stores at the same
     * distance compare as equal.
     */
    @Override
    public int compareTo(@NonNull Store store) {
        return distance.compareTo(store.distance);
    }
}
