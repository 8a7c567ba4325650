/*
 * Holds a user's personal data for JSON exchange and, through extra fields, the captcha answer and
 * new card number that go with a card change request. The six personal fields map to snake_case
 * JSON keys, and each of their getters returns "" instead of null. The captcha and card fields
 * have no fallback and return null until they are set.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Profile fields are mapped with Jackson. It is Serializable so the card change pages keep it in
 * their arguments.
 */
public class Profile implements Serializable {
    @JsonProperty("first_name")
    private String firstName;
    @JsonProperty("last_name")
    private String lastName;
    @JsonProperty("patronymic")
    private String patronymic;
    @JsonProperty("email")
    private String email;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("birth_date")
    private String birthDate;

    /**
     * Birth date stays a plain string; no date parsing happens here.
     */
    public String getBirthDate() {
        if (birthDate == null)
            return "";
        return birthDate;
    }

    /**
     * Returns null until setCaptchaId is called; the same holds for getCaptchaValue and
     * getNewCardNumber.
     */
    public String getCaptchaId() {
        return captchaId;
    }

    public String getCaptchaValue() {
        return captchaValue;
    }

    public String getEmail() {
        if (email == null)
            return "";
        return email;
    }

    public String getFirstName() {
        if (firstName == null)
            return "";
        return firstName;
    }

    public String getLastName() {
        if (lastName == null)
            return "";
        return lastName;
    }

    public String getNewCardNumber() {
        return newCardNumber;
    }

    public String getPatronymic() {
        if (patronymic == null)
            return "";
        return patronymic;
    }

    public String getPhone() {
        if (phone == null)
            return "";
        return phone;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public void setCaptchaValue(String captchaValue) {
        this.captchaValue = captchaValue;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNewCardNumber(String newCardNumber) {
        this.newCardNumber = newCardNumber;
    }

    public void setPatronymic(String patronymic) {
        this.patronymic = patronymic;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * These three fields have no JSON annotation, so Jackson finds them through their public
     * getters and setters under the names captchaId, captchaValue and newCardNumber.
     */
    private String captchaId;

    private String captchaValue;
    private String newCardNumber;
}
