/*
 * Describes one parasite-protection category bound from JSON: category id and name, id, title, a
 * bought flag and a list of remedies. Jackson fills the remedies list from the "offers" key.
 * String getters turn null into an empty string, and getHas_bought turns null into false.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ParasiteProtection implements Serializable {

    @JsonProperty("category_id")
    private String category_id;

    @JsonProperty("category_name")
    private String category_name;

    @JsonProperty("has_bought")
    private Boolean has_bought;

    @JsonProperty("id")
    private String id;

    /**
     * The field name differs from its key: JSON "offers" fills remedies. Renaming either side
     * breaks the binding, though the getter and setter still compile.
     */
    @JsonProperty("offers")
    private List<Remedy> remedies;

    @JsonProperty("title")
    private String title;


    //Getters

    public String getCategory_id() {
        if(category_id == null) return "";
        return category_id;
    }

    public String getCategory_name() {
        if(category_name == null) return "";
        return category_name;
    }

    public Boolean getHas_bought() {
        if(has_bought == null) return false;
        return has_bought;
    }

    public String getId() {
        if(id == null) return "";
        return id;
    }

    /**
     * Unlike the other getters, this one has no default. It returns null when "offers" was absent,
     * so callers must check before iterating.
     */
    public List<Remedy> getRemedies() {
        return remedies;
    }

    public String getTitle() {
        if(title == null) return "";
        return title;
    }

    //Setter

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setHas_bought(Boolean has_bought) {
        this.has_bought = has_bought;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemedies(List<Remedy> remedies) {
        this.remedies = remedies;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
