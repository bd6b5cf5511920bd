/*
 * Immutable event carrying one message string, set once and read through getMessage.
 */
package com.telriro.util.event;

public class MessageSelectEvent {
    private final String message;

    public MessageSelectEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
