package com.telriro.util.event;

public class MechanismUpgradeEvent {
    private final String message;

    public MechanismUpgradeEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
