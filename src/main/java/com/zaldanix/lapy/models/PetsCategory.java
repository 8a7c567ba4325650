/*
 * Describes a pet category bound from JSON: its id and title, the option lists attached to it
 * (allergies, breeds, chronic diseases, genders, hairs, sizes) and two flags, name_require and
 * weight_available. Only the breed getter and the two flag getters replace missing values; the
 * other list getters can return null. PetSubcategory extends this class with its own breeds list.
 */
package com.zaldanix.lapy.models;

import com.zaldanix.lapy.tools.ShopUiUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PetsCategory implements Serializable {

    @JsonProperty("allergies")
    private List<PetAllergies> allergies;

    @JsonProperty("breeds")
    private List<BreedsItem> breedsItemList;

    @JsonProperty("chronic_diseases")
    private List<PetChronicDiseases> chronicDiseases;

    /**
     * The key is "gender" but the field holds a list, whereas Pet holds a single Gender under the
     * same key.
     */
    @JsonProperty("gender")
    private List<Gender> gender;

    @JsonProperty("id")
    private String id;

    @JsonProperty("name_require")
    private Boolean name_require;

    @JsonProperty("hairs")
    private List<PetHair> petHairs;

    /**
     * The "sizes" key fills a list of TalreTra, while Pet binds a single FullTalreTra under
     * "pet_size".
     */
    @JsonProperty("sizes")
    private List<TalreTra> sizePets;

    @JsonProperty("title")
    private String title;

    @JsonProperty("weight_available")
    private Boolean weight_available;

    //Gets

    public List<PetAllergies> getAllergies() {
        return allergies;
    }

    public List<BreedsItem> getBreedsItemList() {
        // When ShopUiUtils.isNullOrEmpty accepts the list, the method returns a new ArrayList
        // without storing it, so additions to that list are lost. Otherwise it returns the stored
        // list itself, and changes to it persist.
        if (ShopUiUtils.isNullOrEmpty(breedsItemList)) return new ArrayList<>();
        return breedsItemList;
    }

    public List<PetChronicDiseases> getChronicDiseases() {
        return chronicDiseases;
    }

    public List<Gender> getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    /**
     * A missing "name_require" key reads as false.
     */
    public Boolean getName_require() {
        if(name_require == null) return false;
        return name_require;
    }

    public List<PetHair> getPetHairs() {
        return petHairs;
    }

    public List<TalreTra> getSizePets() {
        return sizePets;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getWeight_available() {
        if(weight_available == null) return false;
        return weight_available;
    }

    //Seters

    public void setAllergies(List<PetAllergies> allergies) {
        this.allergies = allergies;
    }

    public void setBreedsItemList(List<BreedsItem> breedsItemList) {
        this.breedsItemList = breedsItemList;
    }

    public void setChronicDiseases(List<PetChronicDiseases> chronicDiseases) {
        this.chronicDiseases = chronicDiseases;
    }

    public void setGender(List<Gender> gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName_require(Boolean name_require) {
        this.name_require = name_require;
    }

    public void setPetHairs(List<PetHair> petHairs) {
        this.petHairs = petHairs;
    }

    public void setSizePets(List<TalreTra> sizePets) {
        this.sizePets = sizePets;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeight_available(Boolean weight_available) {
        this.weight_available = weight_available;
    }
}
