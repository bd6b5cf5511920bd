/*
 * Immutable event holding just an int type, fixed at construction and read through getType.
 */
package com.telriro.util.event;

public class VideoStartOrStopEvent {
    private final int type;

    public VideoStartOrStopEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
