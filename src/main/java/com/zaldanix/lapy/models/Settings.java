/*
 * Jackson target holding nine notification and messaging switches, each read and written through
 * an is/set pair. The JSON keys are snake_case, while the Java names are camelCase.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Settings implements Serializable {
    /**
     * All fields are primitive booleans, so any key absent from the payload reads as false rather
     * than null.
     */
    @JsonProperty("email_messaging_enabled")
    private boolean emailMessagingEnabled;
    @JsonProperty("feedback_messaging_enabled")
    private boolean feedbackMessagingEnabled;
    @JsonProperty("interview_messaging_enabled")
    private boolean interviewMessagingEnabled;
    @JsonProperty("push_news")
    private boolean pushNews;
    @JsonProperty("sms_messaging_enabled")
    private boolean smsMessagingEnabled;
    @JsonProperty("bonus_messaging_enabled")
    private boolean bonusMessagingEnabled;
    @JsonProperty("gps_messaging_enabled")
    private boolean gpsMessagingEnabled;
    @JsonProperty("push_order_status")
    private boolean pushOrderStatus;
    @JsonProperty("push_account_change")
    private boolean pushAccountChange;

    /**
     * Each getter and setter name matches its field, so Jackson treats the pair and the annotated
     * field as one property. Serialising therefore writes the same snake_case keys that reading
     * expects.
     */
    public boolean isEmailMessagingEnabled() {
        return emailMessagingEnabled;
    }

    public boolean isFeedbackMessagingEnabled() {
        return feedbackMessagingEnabled;
    }

    public boolean isInterviewMessagingEnabled() {
        return interviewMessagingEnabled;
    }

    public boolean isPushNews() {
        return pushNews;
    }

    public boolean isSmsMessagingEnabled() {
        return smsMessagingEnabled;
    }

    public boolean isBonusMessagingEnabled() {
        return bonusMessagingEnabled;
    }

    public boolean isGpsMessagingEnabled() {
        return gpsMessagingEnabled;
    }

    public boolean isPushOrderStatus() {
        return pushOrderStatus;
    }

    public boolean isPushAccountChange() {
        return pushAccountChange;
    }

    /**
     * The setters let a caller change switches locally. The updated object can then be serialised
     * with the same keys it was read from.
     */
    public void setBonusMessagingEnabled(boolean bonusMessagingEnabled) {
        this.bonusMessagingEnabled = bonusMessagingEnabled;
    }

    public void setEmailMessagingEnabled(boolean emailMessagingEnabled) {
        this.emailMessagingEnabled = emailMessagingEnabled;
    }

    public void setFeedbackMessagingEnabled(boolean feedbackMessagingEnabled) {
        this.feedbackMessagingEnabled = feedbackMessagingEnabled;
    }

    public void setGpsMessagingEnabled(boolean gpsMessagingEnabled) {
        this.gpsMessagingEnabled = gpsMessagingEnabled;
    }

    public void setInterviewMessagingEnabled(boolean interviewMessagingEnabled) {
        this.interviewMessagingEnabled = interviewMessagingEnabled;
    }

    public void setPushAccountChange(boolean pushAccountChange) {
        this.pushAccountChange = pushAccountChange;
    }

    public void setPushNews(boolean pushNews) {
        this.pushNews = pushNews;
    }

    public void setPushOrderStatus(boolean pushOrderStatus) {
        this.pushOrderStatus = pushOrderStatus;
    }

    public void setSmsMessagingEnabled(boolean smsMessagingEnabled) {
        this.smsMessagingEnabled = smsMessagingEnabled;
    }
}
