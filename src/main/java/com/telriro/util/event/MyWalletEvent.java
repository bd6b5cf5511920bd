/*
 * Stateless marker event. Its message argument is not kept, so only the type matters.
 */
package com.telriro.util.event;

public class MyWalletEvent {
    public MyWalletEvent(String message) {
    }
}
