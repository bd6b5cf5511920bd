/*
 * Immutable event carrying a message and a batch number, both fixed at construction and exposed
 * through getters.
 */
package com.telriro.util.event;

public class IntentExchangeCodeDetailEvent {
    private final String message;
    private final String batch_num;

    public IntentExchangeCodeDetailEvent(String message, String batch_num) {
        this.message = message;
        this.batch_num = batch_num;
    }

    public String getMessage() {
        return message;
    }

    public String getBatch_num() {
        return batch_num;
    }
}
