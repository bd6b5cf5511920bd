package com.telriro.util.event;

public class CouponEvent {
    private final String message;

    public CouponEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
