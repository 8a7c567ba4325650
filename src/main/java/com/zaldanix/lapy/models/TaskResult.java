/*
 * Jackson fills the fields from the JSON keys named in each @JsonProperty. The number, boolean and
 * text getters turn a missing or null value into 0, false or an empty string. The prize list
 * getter and the three nested-object getters return the stored reference as is, so it can be null.
 * The setters store their arguments without any checks.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also needs each Prize, QuestStatus, QuestionTask and TaskBarcode held in
 * these fields to be serializable when an instance is written.
 */
public class TaskResult implements Serializable {
    @JsonProperty("result")
    private Integer result;
    @JsonProperty("correct")
    private Boolean correct;
    @JsonProperty("error_text")
    private String error_text;
    @JsonProperty("correct_text")
    private String correct_text;
    @JsonProperty("prize_text")
    private String prize_text;
    @JsonProperty("prizes")
    private List<Prize> prizes;
    @JsonProperty("quest_status")
    private QuestStatus questStatus;
    @JsonProperty("question_task")
    private QuestionTask questionTask;
    @JsonProperty("task_barcode")
    private TaskBarcode taskBarcode;

    /**
     * Falls back to 0 when the key was absent or null, so callers can unbox to int without a null
     * check.
     */
    public Integer getResult() {
        if(result != null){
            return result;
        } else {
            return 0;
        }
    }

    /**
     * A missing "correct" key reads as false, so an absent flag looks the same as an explicit
     * false.
     */
    public Boolean getCorrect() {
        if(correct != null){
            return correct;
        } else {
            return false;
        }
    }

    /**
     * Returns an empty string for a null value, so callers can test with isEmpty() instead of
     * checking for null.
     */
    public String getError_text() {
        if(error_text != null){
            return error_text;
        } else {
            return "";
        }
    }

    public String getCorrect_text() {
        if(correct_text != null){
            return correct_text;
        } else {
            return "";
        }
    }

    public String getPrize_text() {
        if(prize_text != null) {
            return prize_text;
        } else {
            return "";
        }
    }

    /**
     * Has no fallback, unlike the getters above, so callers must handle null when "prizes" was
     * missing.
     */
    public List<Prize> getPrizes() {
        return prizes;
    }

    public QuestStatus getQuestStatus() {
        return questStatus;
    }

    public QuestionTask getQuestionTask() {
        return questionTask;
    }

    public TaskBarcode getTaskBarcode() {
        return taskBarcode;
    }

    public void setCorrect(Boolean correct) {
        this.correct = correct;
    }

    public void setCorrect_text(String correct_text) {
        this.correct_text = correct_text;
    }

    public void setError_text(String error_text) {
        this.error_text = error_text;
    }

    public void setPrize_text(String prize_text) {
        this.prize_text = prize_text;
    }

    public void setPrizes(List<Prize> prizes) {
        this.prizes = prizes;
    }

    public void setQuestStatus(QuestStatus questStatus) {
        this.questStatus = questStatus;
    }

    public void setQuestionTask(QuestionTask questionTask) {
        this.questionTask = questionTask;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public void setTaskBarcode(TaskBarcode taskBarcode) {this.taskBarcode = taskBarcode;}
}
