/*
 * Event carrying a BreedsItem and a breedOther string; the constructor stores both without checks,
 * so either may be null.
 */
package com.zaldanix.lapy.bus.events;

import com.zaldanix.lapy.models.BreedsItem;

public class PetBreedEvent {
    public BreedsItem breedsItem;
    public String breedOther;

    public PetBreedEvent(BreedsItem breedsItem, String breedOther) {
        this.breedsItem = breedsItem;
        this.breedOther = breedOther;
    }
}
