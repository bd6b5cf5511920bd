package com.telriro.util.event;

public class MechanismVipEvent {
    private final String message;

    public MechanismVipEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
