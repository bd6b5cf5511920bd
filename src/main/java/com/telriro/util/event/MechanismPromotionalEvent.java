package com.telriro.util.event;

public class MechanismPromotionalEvent {
    private final String message;

    public MechanismPromotionalEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
