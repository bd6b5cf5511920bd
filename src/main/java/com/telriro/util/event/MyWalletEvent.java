package com.telriro.util.event;

public class MyWalletEvent {
    private final String message;

    public MyWalletEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
