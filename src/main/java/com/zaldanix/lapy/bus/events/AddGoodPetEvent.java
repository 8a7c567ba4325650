/*
 * Event carrying one Pet in a public field set by the constructor.
 */
package com.zaldanix.lapy.bus.events;

import com.zaldanix.lapy.models.Pet;

public class AddGoodPetEvent {
    public Pet pet;

    public AddGoodPetEvent(Pet pet) {
        this.pet = pet;
    }
}
