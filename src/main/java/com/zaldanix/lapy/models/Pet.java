/*
 * Models a pet profile bound from JSON: identity, name, breed (as an id or as free text), age,
 * weight, size, gender, photo, and lists of allergies, chronic diseases, hairs and parasite
 * protections. equals(Pet) decides whether two profiles describe the same pet. It compares ids
 * first; when the other pet has no id, it compares name, breed and age date instead.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Some JSON keys differ from the field names: "pet_size" fills fullTalreTra and "need_protections"
 * fills need_protection. Only getBreedId, getIs_add_now and getNeed_protection substitute
 * defaults; the other getters can return null.
 */
public class Pet implements Serializable {

    @JsonProperty("age_date")
    private String ageDate;

    @JsonProperty("age_string")
    private String ageString;

    @JsonProperty("allergies")
    private List<PetAllergies> allergies;

    @JsonProperty("breed_id")
    private String breedId;

    @JsonProperty("breed_other")
    private String breedOther;

    @JsonProperty("category_id")
    private String categoryId;

    @JsonProperty("chronic_diseases")
    private List<PetChronicDiseases> ChronicDiseases;

    @JsonProperty("pet_size")
    private FullTalreTra fullTalreTra;

    @JsonProperty("gender")
    private Gender gender;

    @JsonProperty("hairs")
    private List<PetHair> hairs;

    @JsonProperty("id")
    private String id;

    @JsonProperty("is_add_now")
    private Boolean is_add_now;

    @JsonProperty("name")
    private String name;

    @JsonProperty("need_protections")
    private Boolean need_protection;

    @JsonProperty("photo")
    private PhotoItem photo;

    @JsonProperty("protections")
    private List<ParasiteProtection> protections;

    /**
     * The type is Float, not float, so an absent weight stays null and getWeight can return null.
     */
    @JsonProperty("weight")
    private Float weight;

    //Equather

    public boolean equals(Pet pet){

        // Whenever the other pet has an id, only ids are compared. Equal ids give true; a
        // different id, or a null id on this pet, ends at false without trying the name rule.
        if(pet.getId() != null){
            if(pet.getId().equals(getId()))
                return true;
        }else{
            // This is the fallback when the other pet has no id. The other pet's name must be
            // non-null and equal this pet's name; if this pet's name is null, the names don't
            // match.
            if(pet.getName() != null && pet.getName().equals(getName())){
                // This pet's own fields choose the breed rule: if breedId is set, breed ids are
                // compared; otherwise breedOther text is compared. Example: both pets named "Rex",
                // with breedId "7" and equal ageDate strings, give true. If the other pet's
                // ageDate is null instead, the result is false.
                if(breedId != null){
                    // pet.getBreedId() returns "" for a null breedId, so a pet without one fails
                    // to match instead of throwing.
                    if(pet.getBreedId().equals(getBreedId()) && pet.getAgeDate() != null && pet.getAgeDate().equals(getAgeDate())){
                        return true;
                    }
                }else{
                    // If this pet has neither breedId nor breedOther, no branch returns true, so a
                    // match on name alone ends at false.
                    if(breedOther != null){
                        // Reads pet.breedOther directly. Calling equals on this non-null value
                        // returns false when the other side is null.
                        if(breedOther.equals(pet.breedOther) && pet.getAgeDate() != null && pet.getAgeDate().equals(getAgeDate())){
                            return  true;
                        }
                    }
                }
            }
        }


        return false;
    }

    //gets

    public String getAgeDate() {
        return ageDate;
    }

    public String getAgeString() {
        return ageString;
    }

    public List<PetAllergies> getAllergies() {
        return allergies;
    }

    /**
     * Returns "" when unset, which lets equals compare breed ids without a null check on the other
     * pet.
     */
    public String getBreedId() {
        if(breedId == null) return "";
        return breedId;
    }

    public String getBreedOther() {
        return breedOther;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public List<PetChronicDiseases> getChronicDiseases() {
        return ChronicDiseases;
    }

    public FullTalreTra getFullTalreTra() {
        return fullTalreTra;
    }

    public Gender getGender() {
        return gender;
    }

    public List<PetHair> getHairs() {
        return hairs;
    }

    public String getId() {
        return id;
    }

    public Boolean getIs_add_now() {
        if(is_add_now == null) return false;
        return is_add_now;
    }

    public String getName() {
        return name;
    }

    public Boolean getNeed_protection() {
        if(need_protection == null) return false;
        return need_protection;
    }

    public PhotoItem getPhoto() {
        return photo;
    }

    public List<ParasiteProtection> getProtections() {
        return protections;
    }

    public Float getWeight() {
        return weight;
    }

    //SEts

    public void setAgeDate(String ageDate) {
        this.ageDate = ageDate;
    }

    public void setAgeString(String ageString) {
        this.ageString = ageString;
    }

    public void setAllergies(List<PetAllergies> allergies) {
        this.allergies = allergies;
    }

    public void setBreedId(String breedId) {
        this.breedId = breedId;
    }

    public void setBreedOther(String breedOther) {
        this.breedOther = breedOther;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setChronicDiseases(List<PetChronicDiseases> chronicDiseases) {
        ChronicDiseases = chronicDiseases;
    }

    public void setFullTalreTra(FullTalreTra fullTalreTra) {
        this.fullTalreTra = fullTalreTra;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setHairs(List<PetHair> hairs) {
        this.hairs = hairs;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_add_now(Boolean is_add_now) {
        this.is_add_now = is_add_now;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeed_protection(Boolean need_protection) {
        this.need_protection = need_protection;
    }

    public void setPhoto(PhotoItem photo) {
        this.photo = photo;
    }

    public void setProtection(List<ParasiteProtection> protections) {
        this.protections = protections;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }
}
