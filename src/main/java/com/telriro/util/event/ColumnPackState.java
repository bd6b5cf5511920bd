package com.telriro.util.event;

public class ColumnPackState {
    private final String message;

    public ColumnPackState(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
