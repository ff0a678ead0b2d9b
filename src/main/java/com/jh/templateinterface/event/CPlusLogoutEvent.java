/*
 * Immutable event carrying a message text and an integer code. Both are set in the constructor and
 * only read afterwards.
 */
package com.jh.templateinterface.event;

/**
 * Posted when the C+ user is sent back to the login screen.
 */
public class CPlusLogoutEvent {
    private final String message;
    private final int code;

    public CPlusLogoutEvent(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
