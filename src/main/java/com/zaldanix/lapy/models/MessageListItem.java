/*
 * Wraps one Message for a list row, together with a flag for whether its delete control is open.
 * The flag starts false and the message starts null until it is set.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class MessageListItem implements Serializable {
    private Message message;
    private boolean deleteIsOpen;

    public Message getMessage() {
        return message;
    }

    public boolean isDeleteIsOpen() {
        return deleteIsOpen;
    }

    public void setDeleteIsOpen(boolean deleteIsOpen) {
        this.deleteIsOpen = deleteIsOpen;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
