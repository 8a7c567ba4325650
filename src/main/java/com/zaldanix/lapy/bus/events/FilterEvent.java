/*
 * Field-less event type; delivering it carries no data beyond its class.
 */
package com.zaldanix.lapy.bus.events;

public class FilterEvent {
}
