package com.jh.net;

import com.jh.exception.JHException;

/**
 * The server answered 401 to a client set to throw on it (JHHttpClient.setThrow401).
 */
public class SessionInvalidException extends JHException {
    public SessionInvalidException(String message) {
        super(message);
    }
}
