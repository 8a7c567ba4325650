/*
 * Jackson-mapped customer order with cart calculation, cart parameters, status, date and time
 * strings, and payment and tracking data. It also has unannotated public fields (delivery type,
 * pay type, delivery range, pay variants) that callers assign directly. Getters turn missing date,
 * time and id strings into the text "null" and missing Boolean flags into false. trackingCode,
 * trackingLink, qtyOriginal and the object fields come back as stored and may be null. Orders sort
 * by their dd.MM.yyyy date string.
 */
package com.zaldanix.lapy.models;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Order implements Comparable<Order>, Serializable {
    @JsonProperty("cart_calc")
    protected CartCalc cartCalc;
    @JsonProperty("cart_param")
    protected OrderCartParam cartParam;
    @JsonProperty("completed")
    protected boolean completed;
    @JsonProperty("date")
    protected String date;
    @JsonProperty("id")
    protected String id;
    /**
     * The JSON key "paid" maps to isPaid and is read through isPaid and setPaid.
     */
    @JsonProperty("paid")
    protected boolean isPaid;
    @JsonProperty("is_online")
    protected boolean isOnline;
    @JsonProperty("review_enabled")
    protected boolean reviewEnabled;
    @JsonProperty("time")
    protected String time;
    @JsonProperty("status")
    protected Status status;
    @JsonProperty("trackingCode")
    protected String trackingCode;
    @JsonProperty("trackingLink")
    protected String trackingLink;
    @JsonProperty("isFirst")
    protected Boolean isFirst;
    @JsonProperty("canBePaid")
    protected Boolean canBePaid;
    @JsonProperty("qtyOriginal")
    protected Integer qtyOriginal;
    @JsonProperty("canBeCanceled")
    protected boolean canBeCanceled;

    /**
     * These public fields have no accessors here and are read and written directly.
     */
    public Checkout.DeliveryType deliveryType;
    /**
     * transient, so Java serialization skips it; a deserialized order reads false until setDnsMode
     * is called.
     */
    private transient boolean isDnsMode = false;
    public boolean isPaidCashless;
    public CartParam.PayType payType;
    public DeliveryRange deliveryRange;
    public boolean currentPay;
    public List<PayVariant> payVariants;

    public Boolean getCanBePaid() {
        return canBePaid == null ? false : canBePaid;
    }

    public CartCalc getCartCalc() {
        return cartCalc;
    }

    public OrderCartParam getCartParam() {
        return cartParam;
    }

    public String getDate() {
        return date == null ? "null" : date;
    }

    public Boolean getFirst() {
        return isFirst == null ? false : isFirst;
    }

    public String getId() {
        // TextUtils.isEmpty also turns an empty id into "null", so an empty id and a missing id
        // look the same to callers.
        return TextUtils.isEmpty(id) ? "null" : id;
    }

    public Integer getQtyOriginal() {
        // May return null; unlike the Boolean getters, it has no default.
        return qtyOriginal;
    }

    public Status getStatus() {
        return status;
    }

    public String getTime() {
        return time == null ? "null" : time;
    }

    public String getTrackingCode() {
        // Returned as stored, so a missing tracking code or link is null rather than "null".
        return trackingCode;
    }

    public String getTrackingLink() {
        return trackingLink;
    }

    public boolean isCanBeCanceled() {
        return canBeCanceled;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isDnsMode() {
        return isDnsMode;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public boolean isReviewEnabled() {
        return reviewEnabled;
    }

    public void setCanBeCanceled(boolean canBeCanceled) {
        this.canBeCanceled = canBeCanceled;
    }

    public void setCanBePaid(Boolean canBePaid) {
        this.canBePaid = canBePaid;
    }

    public void setCartCalc(CartCalc cartCalc) {
        this.cartCalc = cartCalc;
    }

    public void setCartParam(OrderCartParam cartParam) {
        this.cartParam = cartParam;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDnsMode(boolean dnsMode) {
        isDnsMode = dnsMode;
    }

    public void setFirst(Boolean first) {
        isFirst = first;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public void setQtyOriginal(Integer qtyOriginal) {
        this.qtyOriginal = qtyOriginal;
    }

    public void setReviewEnabled(boolean reviewEnabled) {
        this.reviewEnabled = reviewEnabled;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public void setTrackingLink(String trackingLink) {
        this.trackingLink = trackingLink;
    }

    /**
     * Newest first: a later day returns -1. Equal days return 0, and dates that fail to parse,
     * including the "null" date fallback, sort after all others.
     */
    @Override
    public int compareTo(@NonNull Order order) {

        try {
            // A new format is built on each call because SimpleDateFormat keeps mutable parse
            // state. It is lenient by default, so a day number of 32 rolls over into the next
            // month instead of failing.
            @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            Date mine = parseDay(df, getDate());
            Date theirs = parseDay(df, order.getDate());
            // Trace: if this date fails and the other parses, the result is 1, so this order goes
            // later; if this one parses and the other fails, the result is -1; if both fail, the
            // result is 0.
            if (mine == null || theirs == null) {
                return mine == null ? (theirs == null ? 0 : 1) : -1;
            }
            // The arguments are reversed to give descending order: if the other order's day is
            // later, this returns a positive value, so this order sorts after it.
            return theirs.compareTo(mine);
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure is logged and treated as equal.
            return 0;
        }
    }

    /**
     * Returns null instead of throwing, which the null branches in compareTo rely on; the "null"
     * fallback from getDate fails to parse here.
     */
    private static Date parseDay(DateFormat df, String value) {
        try {
            return df.parse(value);
        } catch (Exception e) {
            return null;
        }
    }
}
