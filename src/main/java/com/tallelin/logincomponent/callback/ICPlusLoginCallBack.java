/*
 * Generic over the parsed type T, so one callback shape serves every login-component task.
 */
package com.tallelin.logincomponent.callback;

/**
 * Result of a login-component task: success with the parsed data and whether the server accepted
 * it, or fail with a message.
 */
public interface ICPlusLoginCallBack<T> {
    void success(T data, boolean isSuccess);

    void fail(String msg);
}
