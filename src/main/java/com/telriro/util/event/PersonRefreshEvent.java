/*
 * Stateless marker event. The message argument is dropped, so subscribers react to type alone.
 */
package com.telriro.util.event;

public class PersonRefreshEvent {
    public PersonRefreshEvent(String message) {
    }
}
