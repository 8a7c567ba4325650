/*
 * Empty event with no fields; receivers react to its type alone.
 */
package com.zaldanix.lapy.bus.events;

public class ActiveOrdersEvents {
}
