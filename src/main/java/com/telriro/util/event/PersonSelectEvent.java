/*
 * Immutable event with one message string, fixed at construction and read via getMessage.
 */
package com.telriro.util.event;

public class PersonSelectEvent {
    private final String message;

    public PersonSelectEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
