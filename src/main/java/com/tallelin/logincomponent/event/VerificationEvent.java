/*
 * Carries one flag; success stays false until setSuccess(true) is called.
 */
package com.tallelin.logincomponent.event;

/**
 * Posted when the server configuration dialog has verified and saved a configuration.
 */
public class VerificationEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
