/*
 * Holds the server's reply about a quest registration step: flags for the step, whether the user
 * has an email or must register or choose a pet, promocode data, prize texts, and lists of prizes
 * and pet types. Every Boolean getter turns a missing flag into false and every String getter
 * turns a missing text into "". The list getters and getUserPrize give no fallback and may return
 * null. Fields are declared both before and after the methods, and Jackson maps them all the same
 * way.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class QuestRegister implements Serializable {
    @JsonProperty("is_finish_step")
    private Boolean is_finish_step;
    @JsonProperty("has_email")
    private Boolean has_email;
    @JsonProperty("user_email")
    private String user_email;
    @JsonProperty("prizes")
    private List<Prize> prizes;
    /**
     * Filled from the JSON key "pet_types".
     */
    @JsonProperty("pet_types")
    private List<PetQuest> petQuests;
    @JsonProperty("promocode")
    private String promocode;
    @JsonProperty("need_register")
    private Boolean need_register;

    /**
     * The string getters share one rule: an absent key gives "", never null.
     */
    public String getCorrect_text() {
        if (correct_text == null)
            return "";
        return correct_text;
    }

    /**
     * The Boolean getters share one rule: an absent key counts as false, so a partial reply turns
     * every missing step flag off.
     */
    public Boolean getHas_email() {
        if (has_email == null)
            return false;
        return has_email;
    }

    public Boolean getIs_finish_step() {
        if (is_finish_step == null)
            return false;
        return is_finish_step;
    }

    public Boolean getNeed_choose_pet() {
        if (need_choose_pet == null)
            return false;
        return need_choose_pet;
    }

    public Boolean getNeed_register() {
        if (need_register == null)
            return false;
        return need_register;
    }

    /**
     * No fallback, so a reply without "pet_types" leaves this null; callers must check before they
     * iterate.
     */
    public List<PetQuest> getPetQuests() {
        return petQuests;
    }

    public String getPrize_text() {
        if (prize_text == null)
            return "";
        return prize_text;
    }

    /**
     * Like getPetQuests, this returns null when "prizes" was absent.
     */
    public List<Prize> getPrizes() {
        return prizes;
    }

    public String getPromocode() {
        if (promocode == null)
            return "";
        return promocode;
    }

    public Boolean getShow_prize() {
        if (show_prize == null)
            return false;
        return show_prize;
    }

    public Boolean getUsed_promocode() {
        if (used_promocode == null)
            return false;
        return used_promocode;
    }

    /**
     * Filled from "user_prize"; returns null when the reply had no prize.
     */
    public Prize getUserPrize() {
        return userPrize;
    }

    public String getUser_email() {
        if (user_email == null)
            return "";
        return user_email;
    }

    public void setCorrect_text(String correct_text) {
        this.correct_text = correct_text;
    }

    public void setHas_email(Boolean has_email) {
        this.has_email = has_email;
    }

    public void setIs_finish_step(Boolean is_finish_step) {
        this.is_finish_step = is_finish_step;
    }

    public void setNeed_choose_pet(Boolean need_choose_pet) {
        this.need_choose_pet = need_choose_pet;
    }

    public void setNeed_register(Boolean need_register) {
        this.need_register = need_register;
    }

    public void setPetQuests(List<PetQuest> petQuests) {
        this.petQuests = petQuests;
    }

    public void setPrize_text(String prize_text) {
        this.prize_text = prize_text;
    }

    public void setPrizes(List<Prize> prizes) {
        this.prizes = prizes;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    public void setShow_prize(Boolean show_prize) {
        this.show_prize = show_prize;
    }

    public void setUsed_promocode(Boolean used_promocode) {
        this.used_promocode = used_promocode;
    }

    public void setUserPrize(Prize userPrize) {
        this.userPrize = userPrize;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    @JsonProperty("used_promocode")
    private Boolean used_promocode;
    @JsonProperty("correct_text")
    private String correct_text;
    @JsonProperty("prize_text")
    private String prize_text;
    @JsonProperty("need_choose_pet")
    private Boolean need_choose_pet;
    @JsonProperty("show_prize")
    private Boolean show_prize;
    /**
     * Filled from the JSON key "user_prize".
     */
    @JsonProperty("user_prize")
    private Prize userPrize;

}
