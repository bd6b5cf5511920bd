/*
 * Stateless marker event. The constructor's message is dropped, so subscribers react to type
 * alone.
 */
package com.telriro.util.event;

public class AnchorHomeRefreshEvent {
    public AnchorHomeRefreshEvent(String message) {
    }
}
