/*
 * Immutable event pairing a message string with an int type, both set once in the constructor.
 */
package com.telriro.util.event;

public class LoginPersonInfoEvent {
    private final String message;
    private final int type;

    public LoginPersonInfoEvent(String message, int type) {
        this.message = message;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }
}
