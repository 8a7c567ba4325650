/*
 * Extends Info with detail fields parsed by Jackson: a details text, image and subitem lists of
 * untyped objects, participants, start and end dates, linked ProductSimple goods, two icons, a web
 * link and two boolean flags. Date getters default to empty text and icon getters to the text
 * "null". Lists, details and the web link are returned as parsed and may be null.
 */
package com.zaldanix.lapy.models;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FullInfo extends Info {

    @JsonProperty("details")
    private String details;
    /**
     * Typed as Object, so Jackson fills it with generic values such as maps, lists, strings or
     * numbers, depending on the JSON; subitems is handled the same way.
     */
    @JsonProperty("images")
    private List<Object> images;
    @JsonProperty("subitems")
    private List<Object> subitems;
    @JsonProperty("participants")
    private List<Participant> participants;
    @JsonProperty("date")
    private String date;
    @JsonProperty("end_date")
    private String endDate;
    @JsonProperty("goods")
    private List<ProductSimple> goods;
    @JsonProperty("icon")
    private String icon;
    @JsonProperty("web_url")
    private String webUrl;
    @JsonProperty("icon_detail")
    private String icon_detail;
    /**
     * Primitive, so it stays false when the key is absent. The getter is isNeedLoad() while the
     * setter is setNeedLoad.
     */
    @JsonProperty("isNeedLoad")
    private boolean isNeedLoad;
    /**
     * Primitive, so it stays false when vote_enabled is absent.
     */
    @JsonProperty("vote_enabled")
    private boolean voteEnabled;

    public String getDate() {
        return date == null ? "" : date;
    }

    public String getDetails() {
        return details;
    }

    public String getEndDate() {
        return endDate == null ? "" : endDate;
    }

    public List<ProductSimple> getGoods() {
        return goods;
    }

    public String getIcon() {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so "" also becomes
        // the text "null"; getIcon_detail does the same.
        return TextUtils.isEmpty(icon) ? "null" : icon;
    }

    public String getIcon_detail() {
        return TextUtils.isEmpty(icon_detail) ? "null" : icon_detail;
    }

    public List<Object> getImages() {
        return images;
    }

    public List<Participant> getParticipants() {
        return participants;
    }

    public List<Object> getSubitems() {
        return subitems;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isNeedLoad() {
        return isNeedLoad;
    }

    public boolean isVoteEnabled() {
        return voteEnabled;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGoods(List<ProductSimple> goods) {
        this.goods = goods;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_detail(String icon_detail) {
        this.icon_detail = icon_detail;
    }

    public void setImages(List<Object> images) {
        this.images = images;
    }

    public void setNeedLoad(boolean needLoad) {
        this.isNeedLoad = needLoad;
    }

    public void setParticipants(List<Participant> participants) {
        this.participants = participants;
    }

    public void setSubitems(List<Object> subitems) {
        this.subitems = subitems;
    }

    public void setVoteEnabled(boolean voteEnabled) {
        this.voteEnabled = voteEnabled;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
