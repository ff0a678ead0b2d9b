/*
 * Returns the outcome of a login step: a success flag, or a failure message.
 */
package com.jh.common.login.callback;

/**
 * Outcome of a login step.
 */
public interface ICallBack<T> {
    void success(boolean isSuccess);

    void fail(String msg);
}
