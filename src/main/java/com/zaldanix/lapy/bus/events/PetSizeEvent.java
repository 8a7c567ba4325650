package com.zaldanix.lapy.bus.events;

import com.zaldanix.lapy.models.FullTalreTra;

/**
 * Holds a FullTalreTra reference in a public field that stays mutable after construction.
 */
public class PetSizeEvent {

    public FullTalreTra fullTalreTra;

    public PetSizeEvent(FullTalreTra fullTalreTra) {
        this.fullTalreTra = fullTalreTra;
    }
}
