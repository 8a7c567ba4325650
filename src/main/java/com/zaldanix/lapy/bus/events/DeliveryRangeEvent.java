/*
 * Event pairing a DeliveryRange with an int type; both fields are public and stay mutable after
 * construction.
 */
package com.zaldanix.lapy.bus.events;

import com.zaldanix.lapy.models.DeliveryRange;

public class DeliveryRangeEvent {

    public DeliveryRange deliveryRange;
    public int type;

    public DeliveryRangeEvent(DeliveryRange deliveryRange, int type) {
        this.deliveryRange = deliveryRange;
        this.type = type;
    }
}
