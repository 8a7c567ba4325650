/*
 * Event holding a token string; with no constructor, the field stays null until assigned.
 */
package com.zaldanix.lapy.bus.events;

public class AndroidPayTokenEvent {
    public String token;
}
