package com.telriro.util.event;

public class AnchorHomeRefreshEvent {
    private final String message;

    public AnchorHomeRefreshEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
