/*
 * Carries only a message, with no cause; the no-argument form leaves the message null.
 */
package com.jh.exception;

/**
 * The framework's checked failure: a task's doTask throws it and the task then gets fail(message).
 */
public class JHException extends Exception {
    public JHException() {
    }

    public JHException(String message) {
        super(message);
    }
}
