/*
 * Marker event with no state. Its message argument is not stored.
 */
package com.telriro.util.event;

public class WriteInvoiceEvent {
    public WriteInvoiceEvent(String message) {
    }
}
