/*
 * Holds one search query with its id, as read by Jackson; both getters return "" in place of null.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Query implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("query")
    private String query;

    public String getId() {
        if (id == null)
            return "";
        return id;
    }

    public String getQuery() {
        if (query == null)
            return "";
        return query;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
