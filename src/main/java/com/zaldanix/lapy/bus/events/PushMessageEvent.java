/*
 * Event wrapping one PushMessage in the public message field, assigned by the constructor.
 */
package com.zaldanix.lapy.bus.events;

import com.zaldanix.lapy.models.PushMessage;

public class PushMessageEvent {

    public PushMessage message;

    public PushMessageEvent(PushMessage message) {
        this.message = message;
    }
}
