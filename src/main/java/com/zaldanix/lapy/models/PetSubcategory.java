/*
 * Adds a breeds list to PetsCategory. getBreeds returns it unchanged, null included, unlike the
 * parent's getBreedsItemList.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PetSubcategory extends PetsCategory {

    @JsonProperty("breeds")
    private List<BreedsItem> breeds;

    //gets

    public List<BreedsItem> getBreeds() {
        return breeds;
    }

    //SEts

    public void setBreeds(List<BreedsItem> breeds) {
        this.breeds = breeds;
    }
}
