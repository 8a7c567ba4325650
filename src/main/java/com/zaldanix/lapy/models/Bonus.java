/*
 * Jackson model of bonus amounts whose getters replace null with zero; it declares no setters, so
 * values arrive through the annotated fields.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Bonus implements Serializable {


    @JsonProperty("amount")
    private Integer amount;
    @JsonProperty("total_income")
    private Double totalIncome;
    @JsonProperty("next_stage")
    private Double nextStage;
    @JsonProperty("total_outgo")
    private Double totalOutgo;

    public Bonus() {
    }

    public Integer getAmount() {
        return amount == null ? 0 : amount;
    }

    public Double getNextStage() {
        // The int 0 and the Double are promoted to double, so a missing value returns 0.0.
        return nextStage == null ? 0 : nextStage;
    }

    public Double getTotalIncome() {
        return totalIncome == null ? 0 : totalIncome;
    }

    public Double getTotalOutgo() {
        return totalOutgo == null ? 0 : totalOutgo;
    }



}
