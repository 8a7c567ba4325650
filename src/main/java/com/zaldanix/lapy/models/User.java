/*
 * Jackson fills this user profile from the JSON keys named in each @JsonProperty. The getters do
 * not share one default for a missing value. Some strings fall back to "", some to the literal
 * text "null" or "None", some booleans to false, and several getters return the raw value, which
 * may be null. The stamps chance count is held as a string and converted to and from Integer by
 * its getter and setter. The emailIsEmpty, firstNameIsEmpty and phoneIsEmpty checks read the raw
 * fields rather than the defaulted getters.
 */
package com.zaldanix.lapy.models;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zaldanix.lapy.tools.ShopUiUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization also needs the Card, City and Segment objects held here to be serializable
 * when an instance is written.
 */
public class User implements Serializable{
    @JsonProperty("id")
    private String id;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("email")
    private String email;
    @JsonProperty("firstname")
    private String firstname;
    @JsonProperty("lastname")
    private String lastname;
    @JsonProperty("midname")
    private String midname;
    @JsonProperty("birthdate")
    private String birthdate;
    @JsonProperty("card")
    private Card card;
    @JsonProperty("stamps_income")
    private Integer stamps_income;
    @JsonProperty("is_game_active")
    private Boolean is_game_active;
    @JsonProperty("stamps_chances_active")
    private Boolean stamps_chances_active;
    @JsonProperty("stamps_chances")
    private String stamps_chances;
    /**
     * The only public field here, with no getter or setter, so callers read and write it directly
     * and must expect null.
     */
    @JsonProperty("stamps_chance_updated_at")
    public @Nullable String stamps_chance_updated_at;
    /**
     * The JSON key differs from the field and accessor names, so this annotation alone decides
     * which key fills the field.
     */
    @JsonProperty("stamps_october_active")
    private Boolean stamps_offer_active;
    @JsonProperty("has_promocodes")
    private Boolean has_promocodes;
    @JsonProperty("retail_rocket_partner_id")
    private String retail_rocket_partner_id;
    @JsonProperty("retail_rocket_api_key")
    private String retail_rocket_api_key;
    @JsonProperty("is_online_check")
    private Boolean is_online_check;
    @JsonProperty("session_external_id")
    private String session_external_id;
    @JsonProperty("dorsalin_agreed")
    private Boolean dorsalin_agreed;
    @JsonProperty("dorsalin_verified")
    private Boolean dorsalin_verified;
    /**
     * Filled from the "location" key, not a key named after the field.
     */
    @JsonProperty("location")
    private City userCity;
    @JsonProperty("caring_owner")
    private Boolean caring_owner;
    @JsonProperty("show_add_pet_popup")
    private Boolean show_add_pet_popup;
    @JsonProperty("show_add_pet_protection_popup")
    private Boolean show_add_pet_protection_popup;
    @JsonProperty("segments")
    private List<Segment> co_segments;

    /**
     * Returns the four-character text "null" when absent, so an isEmpty() check on the result is
     * false even with no birthdate.
     */
    public String getBirthdate() {
        return birthdate != null ? birthdate : "null";
    }

    public Card getCard() {
        return card;
    }

    public Boolean getCaring_owner() {
        return caring_owner != null ? caring_owner : false;
    }

    public List<Segment> getCo_segments() {
        // A null or empty stored list, as judged by ShopUiUtils.isNullOrEmpty, yields a fresh
        // ArrayList. Adding to that returned list does not change the stored field.
        return ShopUiUtils.isNullOrEmpty(co_segments) ? new ArrayList<>() : co_segments;
    }

    public String getEmail() {
        return email != null ? email : "";
    }

    public Boolean getDorsalin_agreed() {
        return dorsalin_agreed != null ? dorsalin_agreed : false;
    }

    public Boolean getDorsalin_verified() {
        // Has no default, so unboxing the result to boolean throws NullPointerException when the
        // key was missing.
        return dorsalin_verified;
    }

    public String getExponiaPhone() {
        // Prefixes "7" to the stored phone. For example, "9001234567" becomes "79001234567" and an
        // empty string becomes "7". A null phone gives "null" with no prefix.
        return phone != null ? "7" + phone : "null";
    }

    public String getFirstname() {
        return firstname != null ? firstname : "";
    }

    public Boolean getHas_promocodes() {
        return has_promocodes != null ? has_promocodes : false;
    }

    public String getId() {
        // The fallback here is "None", unlike the "" and "null" used by other getters.
        return id != null ? id : "None";
    }

    public Boolean getIs_game_active() {
        return is_game_active != null ? is_game_active : false;
    }

    public Boolean getIs_online_check() {
        return is_online_check != null ? is_online_check : false;
    }

    public String getLastname() {
        // Like getMidname and getPhone, yields the literal text "null" rather than an empty
        // string.
        return lastname != null ? lastname : "null";
    }

    public String getMidname() {
        return midname != null ? midname : "null";
    }

    public String getPhone() {
        return phone != null ? phone : "null";
    }

    public String getRetail_rocket_api_key() {
        return retail_rocket_api_key != null ? retail_rocket_api_key : "";
    }

    public String getRetail_rocket_partner_id() {
        // May return null, whereas getRetail_rocket_api_key falls back to "".
        return retail_rocket_partner_id;
    }

    public String getSession_external_id() {
        return session_external_id;
    }

    public Boolean getShow_add_pet_popup() {
        // Both popup flags are returned raw and may be null.
        return show_add_pet_popup;
    }

    public Boolean getShow_add_pet_protection_popup() {
        return show_add_pet_protection_popup;
    }

    public @Nullable Integer getStamps_chances() {
        // TextUtils.isEmpty treats both null and "" as empty, and the method then returns null.
        // Otherwise the text is parsed, so "3" gives 3, while non-numeric text throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(stamps_chances)) {
            return Integer.parseInt(stamps_chances);
        } else {
            return null;
        }
    }

    public Boolean getStamps_chances_active() {
        return stamps_chances_active != null ? stamps_chances_active : false;
    }

    public Integer getStamps_income() {
        return stamps_income != null ? stamps_income : 0;
    }

    public Boolean getStamps_offer_active() {
        return stamps_offer_active != null ? stamps_offer_active : false;
    }

    public City getUserCity() {
        return userCity;
    }

    /**
     * Checks the raw field, so it is true for null or "", which getEmail would turn into "".
     */
    public boolean emailIsEmpty() {
        return TextUtils.isEmpty(email);
    }

    public boolean firstNameIsEmpty() {
        return TextUtils.isEmpty(firstname);
    }

    /**
     * Has to read the raw field, because getPhone returns the non-empty text "null" when no phone
     * is set.
     */
    public boolean phoneIsEmpty() {
        return TextUtils.isEmpty(phone);
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }
    public void setCard(Card card) {
        this.card = card;
    }

    public void setCaring_owner(Boolean caring_owner) {
        this.caring_owner = caring_owner;
    }

    public void setCo_segments(List<Segment> co_segments) {
        this.co_segments = co_segments;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDorsalin_agreed(Boolean dorsalin_agreed) {
        this.dorsalin_agreed = dorsalin_agreed;
    }

    public void setDorsalin_verified(Boolean dorsalin_verified) {
        this.dorsalin_verified = dorsalin_verified;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setHas_promocodes(Boolean has_promocodes) {
        this.has_promocodes = has_promocodes;
    }

    public void setIs_game_active(Boolean is_game_active) {
        this.is_game_active = is_game_active;
    }

    public void setIs_online_check(Boolean is_online_check) {
        this.is_online_check = is_online_check;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setMidname(String midname) {
        this.midname = midname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRetail_rocket_api_key(String retail_rocket_api_key) {
        this.retail_rocket_api_key = retail_rocket_api_key;
    }

    public void setRetail_rocket_partner_id(String retail_rocket_partner_id) {
        this.retail_rocket_partner_id = retail_rocket_partner_id;
    }

    public void setSession_external_id(String session_external_id) {
        this.session_external_id = session_external_id;
    }

    public void setShow_add_pet_popup(Boolean show_add_pet_popup) {
        this.show_add_pet_popup = show_add_pet_popup;
    }

    public void setShow_add_pet_protection_popup(Boolean show_add_pet_protection_popup) {
        this.show_add_pet_protection_popup = show_add_pet_protection_popup;
    }

    /**
     * Stores the number as decimal text so that getStamps_chances parses it back, for example 5
     * becomes "5" and then 5 again. Null clears the field, and the getter then returns null.
     */
    public void setStamps_chances(@Nullable Integer chances) {
        if (chances == null) {
            stamps_chances = null;
        } else {
            stamps_chances = chances.toString();
        }
    }

    public void setStamps_chances_active(Boolean stamps_chances_active) {
        this.stamps_chances_active = stamps_chances_active;
    }

    public void setStamps_income(Integer stamps_income) {
        this.stamps_income = stamps_income;
    }

    public void setStamps_offer_active(Boolean stamps_offer_active) {
        this.stamps_offer_active = stamps_offer_active;
    }

    public void setUserCity(City userCity) {
        this.userCity = userCity;
    }
}
