/*
 * Carries no data. The message argument is discarded, so only the class matters.
 */
package com.telriro.util.event;

public class CouponEvent {
    public CouponEvent(String message) {
    }
}
