/*
 * Event wrapping one PetsCategory in a public field assigned by its constructor.
 */
package com.zaldanix.lapy.bus.events;

import com.zaldanix.lapy.models.PetsCategory;

public class PetCategoryEvent {

    public PetsCategory category;

    public PetCategoryEvent(PetsCategory category) {
        this.category = category;
    }
}
