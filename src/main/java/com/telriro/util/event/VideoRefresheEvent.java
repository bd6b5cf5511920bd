package com.telriro.util.event;

public class VideoRefresheEvent {
    private final String message;

    public VideoRefresheEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
