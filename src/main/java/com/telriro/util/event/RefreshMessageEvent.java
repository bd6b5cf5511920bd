/*
 * Immutable event holding one message string, assigned in the constructor and returned by
 * getMessage.
 */
package com.telriro.util.event;

public class RefreshMessageEvent {
    private final String message;

    public RefreshMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
