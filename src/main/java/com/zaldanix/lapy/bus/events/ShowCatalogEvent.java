/*
 * Empty event class with no fields; its type is the whole signal.
 */
package com.zaldanix.lapy.bus.events;

public class ShowCatalogEvent {
}
