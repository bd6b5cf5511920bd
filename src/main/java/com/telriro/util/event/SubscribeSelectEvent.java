/*
 * Immutable event carrying one message string, set at construction and returned by getMessage.
 */
package com.telriro.util.event;

public class SubscribeSelectEvent {
    private final String message;

    public SubscribeSelectEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
