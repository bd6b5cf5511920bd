/*
 * Immutable event with a single message string, fixed once and exposed by getMessage.
 */
package com.telriro.util.event;

public class VideoRecordEvent {
    private final String message;

    public VideoRecordEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
