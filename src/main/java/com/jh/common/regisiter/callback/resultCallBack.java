/*
 * GetCaptchaTask reports to this callback type: success with the server message, or one of the two
 * failed forms.
 */
package com.jh.common.regisiter.callback;

/**
 * Outcome of a registration request: the server's message on success; on failure the message, and
 * where the server gave one, its code (e.g. "400" for a phone already registered).
 */
public interface resultCallBack<T> {
    void success(T result);

    void failed(String error);

    void failed(String error, String exceptionName);
}
