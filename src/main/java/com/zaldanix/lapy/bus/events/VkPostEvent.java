/*
 * Field-less event class; receivers can only react to its type.
 */
package com.zaldanix.lapy.bus.events;

public class VkPostEvent {
}
