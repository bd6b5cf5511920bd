/*
 * Immutable event holding a single message string, fixed at construction and read through
 * getMessage.
 */
package com.telriro.util.event;

public class MechanismAgentEvent {
    private final String message;

    public MechanismAgentEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
