package com.telriro.util.event;

public class PersonRefreshEvent {
    private final String message;

    public PersonRefreshEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
