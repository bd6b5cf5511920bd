/*
 * Stateless marker event. Its message argument is discarded, so only the type matters.
 */
package com.telriro.util.event;

public class LivePayEvent {
    public LivePayEvent(String message) {
    }
}
