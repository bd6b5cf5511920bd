package com.telriro.util.event;

public class MechanismAppointEvent {
    private final String message;

    public MechanismAppointEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
