/*
 * Marker event carrying nothing. Its constructor ignores the message passed in.
 */
package com.telriro.util.event;

public class PersonalRefresheEvent {
    public PersonalRefresheEvent(String message) {
    }
}
