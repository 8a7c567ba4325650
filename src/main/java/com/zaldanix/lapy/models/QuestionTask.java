/*
 * Holds one quiz question as read by Jackson: its title and the answer variants, taken from the
 * JSON key "variants". The title falls back to "", but the variant list has no fallback and may be
 * null.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class QuestionTask implements Serializable {
    @JsonProperty("title")
    private String title;
    @JsonProperty("variants")
    private List<AnswerQest> answerQests;

    /**
     * Returns null when the "variants" key was absent.
     */
    public List<AnswerQest> getAnswerQests() {
        return answerQests;
    }

    public String getTitle() {
        if (title == null)
            return "";
        return title;
    }

    public void setAnswerQests(List<AnswerQest> answerQests) {
        this.answerQests = answerQests;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
