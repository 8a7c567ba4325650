/*
 * Holds the progress of a quest: the current task number, the total task count and a list of
 * results for earlier tasks. Both counters fall back to 0, while the list is returned as is and
 * can be null.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class QuestStatus implements Serializable {
    @JsonProperty("number")
    private Integer number;
    @JsonProperty("total_count")
    private Integer total_count;
    /**
     * One Boolean per earlier task, in the order the JSON lists them.
     */
    @JsonProperty("prev_tasks")
    private List<Boolean> prev_tasks;

    /**
     * An absent number gives 0, the same fallback as getTotal_count.
     */
    public Integer getNumber() {
        if (number == null)
            return 0;
        return number;
    }

    /**
     * No fallback; returns null when "prev_tasks" was absent.
     */
    public List<Boolean> getPrev_tasks() {
        return prev_tasks;
    }

    public Integer getTotal_count() {
        if (total_count == null)
            return 0;
        return total_count;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setPrev_tasks(List<Boolean> prev_tasks) {
        this.prev_tasks = prev_tasks;
    }

    public void setTotal_count(Integer total_count) {
        this.total_count = total_count;
    }
}
