/*
 * Immutable event holding one message string, fixed in the constructor and exposed by getMessage.
 */
package com.telriro.util.event;

public class NextVideoEvent {
    private final String message;

    public NextVideoEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
