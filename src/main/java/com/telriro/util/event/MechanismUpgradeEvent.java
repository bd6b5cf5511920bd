/*
 * Carries no data. The constructor ignores its message, so only the class matters.
 */
package com.telriro.util.event;

public class MechanismUpgradeEvent {
    public MechanismUpgradeEvent(String message) {
    }
}
