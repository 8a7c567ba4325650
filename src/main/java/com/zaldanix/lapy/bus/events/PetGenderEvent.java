/*
 * Event wrapping one Gender value in a public field set by its constructor.
 */
package com.zaldanix.lapy.bus.events;

import com.zaldanix.lapy.models.Gender;

public class PetGenderEvent {

    public Gender gender;

    public PetGenderEvent(Gender gender) {
        this.gender = gender;
    }
}
