/*
 * TimerService passes an instance whose success and fail do nothing, so the results of
 * online-status uploads are dropped.
 */
package com.tallelin.logincomponent.login.task;

/**
 * Result of a task that yields a single string.
 */
public interface IResultCallBack {
    void success(String data);

    void fail(String msg);
}
