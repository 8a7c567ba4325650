/*
 * Empty event class with no fields or constructor of its own.
 */
package com.zaldanix.lapy.bus.events;

public class LoadShopsEvent {
}
