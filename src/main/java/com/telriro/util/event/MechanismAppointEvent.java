/*
 * Marker event with no state. The constructor's message is not stored.
 */
package com.telriro.util.event;

public class MechanismAppointEvent {
    public MechanismAppointEvent(String message) {
    }
}
