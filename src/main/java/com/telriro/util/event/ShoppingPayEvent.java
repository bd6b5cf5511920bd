/*
 * Immutable event carrying only an int type, set once and read through getType.
 */
package com.telriro.util.event;

public class ShoppingPayEvent {
    private final int type;

    public ShoppingPayEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
