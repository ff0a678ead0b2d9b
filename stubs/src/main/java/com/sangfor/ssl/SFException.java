/*
 * Stand-in for the Sangfor SSL VPN SDK's com.sangfor.ssl.SFException (the SDK is served by no
 * registry): thrown when the SDK cannot be initialised. Not part of the app.
 */
package com.sangfor.ssl;

public class SFException extends Exception {
    public SFException(String message) {
        super(message);
    }
}
