/*
 * Empty event with no fields; only its type carries meaning.
 */
package com.zaldanix.lapy.bus.events;

public class CityChangedEvent {
}
