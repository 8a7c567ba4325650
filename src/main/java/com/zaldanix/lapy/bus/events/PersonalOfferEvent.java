/*
 * Event wrapping one PersonalOffer in a public field assigned by its constructor.
 */
package com.zaldanix.lapy.bus.events;

import com.zaldanix.lapy.models.PersonalOffer;

public class PersonalOfferEvent {

    public PersonalOffer personalOffer;

    public PersonalOfferEvent(PersonalOffer personalOffer) {
        this.personalOffer = personalOffer;
    }
}
