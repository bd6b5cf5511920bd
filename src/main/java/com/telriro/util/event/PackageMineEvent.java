package com.telriro.util.event;

public class PackageMineEvent {
    private final String message;

    public PackageMineEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
