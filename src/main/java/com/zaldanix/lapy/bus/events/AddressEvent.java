/*
 * Event wrapping one Address in a public field assigned by its constructor.
 */
package com.zaldanix.lapy.bus.events;

import com.zaldanix.lapy.models.Address;

public class AddressEvent {

    public Address address;

    public AddressEvent(Address address) {
        this.address = address;
    }
}
