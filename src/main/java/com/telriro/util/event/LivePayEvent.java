package com.telriro.util.event;

public class LivePayEvent {
    private final String message;

    public LivePayEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
