/*
 * Holds one selectable delivery date that Jackson parses from JSON, with its list of time
 * intervals and the index of the chosen interval. Unknown JSON keys are ignored rather than
 * failing the parse. getTimeString and isOnline both find the interval whose index equals
 * deliveryIntervalIndex, so the two always agree on which interval is current. Most getters
 * replace a missing value with 0, false or the literal text "null".
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryRange implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("deliveryDate")
    private String deliveryDate;
    @JsonProperty("deliveryDateIndex")
    private Integer deliveryDateIndex;
    @JsonProperty("deliveryIntervalIndex")
    private Integer deliveryIntervalIndex;
    @JsonProperty("available")
    private Available available;
    @JsonProperty("complete")
    private Boolean complete;
    @JsonProperty("intervals")
    private List<Interval> intervals;
    /**
     * It has no JSON annotation and is filled through setDateTimeString.
     */
    private String dateTimeString;
    /**
     * Transient, so Java serialization skips it and it reads back as null after deserialization.
     */
    private transient String dateString;
    /**
     * Public mutable flag with no accessor; callers read and write it directly.
     */
    public boolean isSelected;

    public Available getAvailable() {
        return available;
    }

    public Boolean getComplete() {
        return complete == null ? false : complete;
    }

    public String getDateString() {
        return dateString;
    }

    public String getDateTimeString() {
        return dateTimeString;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public Integer getDeliveryDateIndex() {
        return deliveryDateIndex == null ? 0 : deliveryDateIndex;
    }

    public Integer getDeliveryIntervalIndex() {
        return deliveryIntervalIndex == null ? 0 : deliveryIntervalIndex;
    }

    public String getId() {
        // A missing id becomes the four-letter text "null", not a Java null, so two absent ids
        // compare equal with equals.
        return id == null ? "null" : id;
    }

    public List<Interval> getIntervals() {
        return intervals;
    }

    public String getTimeString() {
        // Scans intervals in list order and returns the title of the first one whose index equals
        // the raw field. For example, with intervals indexed 0 and 1 and the field set to 1, the
        // second title is returned. The raw field is used rather than the getter, so a null index
        // is not treated as 0.
        for (Interval interval : intervals) {
            if (interval.getDeliveryIntervalIndex().equals(deliveryIntervalIndex)) {
                return interval.getTitle();
            }
        }
        // Without a matching interval, the result is the text "null" rather than a Java null.
        return "null";
    }

    public String getTitle() {
        return title == null ? "null" : title;
    }

    public boolean isEmpty() {
        // Only an absent title counts as empty; id and intervals are not checked.
        return title == null;
    }

    public boolean isOnline() {
        // Uses the same first-match lookup as getTimeString; if no interval matches, it returns
        // false.
        for (Interval interval : intervals) {
            if (interval.getDeliveryIntervalIndex().equals(deliveryIntervalIndex)) {
                return interval.getOnlyOnline();
            }
        }
        return false;
    }

    public void setAvailable(Available available) {
        this.available = available;
    }

    public void setComplete(Boolean complete) {
        this.complete = complete;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setDateTimeString(String dateTimeString) {
        this.dateTimeString = dateTimeString;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDeliveryDateIndex(Integer deliveryDateIndex) {
        this.deliveryDateIndex = deliveryDateIndex;
    }

    public void setDeliveryIntervalIndex(Integer deliveryIntervalIndex) {
        this.deliveryIntervalIndex = deliveryIntervalIndex;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntervals(List<Interval> intervals) {
        this.intervals = intervals;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
