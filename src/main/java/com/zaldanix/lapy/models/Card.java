/*
 * Holds one card as Jackson maps it from JSON. Its getters turn missing values into ready-to-show
 * defaults: absent text fields come back as the literal string "null", and absent numbers come
 * back as zero.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Card implements Serializable {
    @JsonProperty("title")
    private String title;
    @JsonProperty("number")
    private String number;
    @JsonProperty("picture")
    private String picture;
    @JsonProperty("balance")
    private Double balance;
    @JsonProperty("barcode")
    private String barcode;
    @JsonProperty("sale_amount")
    private int saleAmount;
    @JsonProperty("temp_income")
    private Integer temp_income;

    /**
     * Drops the fraction by truncating toward zero. A balance of 12.9 gives "12", -3.7 gives "-3",
     * and a missing balance gives "0".
     */
    public String getBalance() {
        if (balance == null){
            return "0";
        }
        else {
            return String.valueOf(balance.intValue());
        }
    }

    /**
     * A missing value gives the four-letter text "null" rather than a Java null, so callers
     * compare against that string.
     */
    public String getBarcode() {
        return barcode == null ? "null" : barcode;
    }

    /**
     * Uses the same truncation as getBalance but returns an int, so 99.99 becomes 99 and a missing
     * balance becomes 0.
     */
    public int getIntBalance(){
        if (balance != null){
            return balance.intValue();
        }
        else return 0;
    }

    public String getNumber() {
        return number == null ? "null" : number;
    }

    public String getPicture() {
        return picture == null ? "null" : picture;
    }

    public int getSaleAmount() {
        return saleAmount;
    }

    /**
     * An absent temp_income reads as 0 instead of failing on unboxing.
     */
    public int getTemp_income() {
        if (temp_income == null){
            return 0;
        }
        else {
            return temp_income;
        }
    }

    public String getTitle() {
        return title == null ? "null" : title;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSaleAmount(int saleAmount) {
        this.saleAmount = saleAmount;
    }

    /**
     * Takes a primitive, so once this setter is called the field cannot be put back to null
     * through it.
     */
    public void setTemp_income(int temp_income) {
        this.temp_income = temp_income;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
