/*
 * Stateless marker event. The message argument is dropped, so the type alone signals.
 */
package com.telriro.util.event;

public class MechanismPromotionalEvent {
    public MechanismPromotionalEvent(String message) {
    }
}
