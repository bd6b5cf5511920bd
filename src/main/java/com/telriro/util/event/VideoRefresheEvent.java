/*
 * Stateless marker event. The constructor's message is discarded, so only the type matters.
 */
package com.telriro.util.event;

public class VideoRefresheEvent {
    public VideoRefresheEvent(String message) {
    }
}
