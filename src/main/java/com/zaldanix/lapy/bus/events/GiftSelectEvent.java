/*
 * Event holding an Offer; because it has no constructor, the field is null until assigned.
 */
package com.zaldanix.lapy.bus.events;

import com.zaldanix.lapy.models.Offer;

public class GiftSelectEvent {

    public Offer offer;
}
