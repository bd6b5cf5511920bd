/*
 * Marker event with no fields. The message passed in is discarded.
 */
package com.telriro.util.event;

public class MechanismVipEvent {
    public MechanismVipEvent(String message) {
    }
}
