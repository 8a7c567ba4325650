/*
 * Empty event class; it carries no count or other data itself.
 */
package com.zaldanix.lapy.bus.events;

public class MessageCountEvent {
}
