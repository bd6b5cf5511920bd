/*
 * Stand-in for the unserved Novate library: a failed request, with the HTTP status in getCode()
 * (0 when no answer came).
 */
package com.tamic.novate;

public class Throwable extends Exception {
    private final int code;

    public Throwable(String message, int code, java.lang.Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
