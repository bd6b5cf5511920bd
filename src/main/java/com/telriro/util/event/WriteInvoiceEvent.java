package com.telriro.util.event;

public class WriteInvoiceEvent {
    private final String message;

    public WriteInvoiceEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
