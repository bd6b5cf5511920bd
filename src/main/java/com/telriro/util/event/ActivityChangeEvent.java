package com.telriro.util.event;

public class ActivityChangeEvent {
    private final String message;

    public ActivityChangeEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
