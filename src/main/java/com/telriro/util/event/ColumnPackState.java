/*
 * Marker event with no state. The message passed in is not kept.
 */
package com.telriro.util.event;

public class ColumnPackState {
    public ColumnPackState(String message) {
    }
}
