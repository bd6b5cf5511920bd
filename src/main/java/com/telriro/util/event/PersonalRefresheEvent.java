package com.telriro.util.event;

public class PersonalRefresheEvent {
    private final String message;

    public PersonalRefresheEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
