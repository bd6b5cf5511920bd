/*
 * Immutable event carrying a single message string, set once and read through getMessage.
 */
package com.telriro.util.event;

public class PersonInfoEvent {
    private final String message;

    public PersonInfoEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
