/*
 * Stateless marker event. The constructor ignores its message, so the type alone signals.
 */
package com.telriro.util.event;

public class EventRefreshEvent {
    public EventRefreshEvent(String message) {
    }
}
