/*
 * Field-less event; its type is the whole message and it carries no data.
 */
package com.zaldanix.lapy.bus.events;

public class AddAddressEvent {
}
