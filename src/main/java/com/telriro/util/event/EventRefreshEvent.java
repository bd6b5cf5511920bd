package com.telriro.util.event;

public class EventRefreshEvent {
    private final String message;

    public EventRefreshEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
