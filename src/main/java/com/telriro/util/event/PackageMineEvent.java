/*
 * Marker event with no state. The constructor discards its message.
 */
package com.telriro.util.event;

public class PackageMineEvent {
    public PackageMineEvent(String message) {
    }
}
