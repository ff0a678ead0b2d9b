/*
 * One method receives the produced value, the other a message when the job fails.
 */
package com.jh.app.util;

/**
 * Result of a background job: the value, or the failure message.
 */
public interface IResultCallBack<T> {
    void success(T result);

    void fail(String errorMsg);
}
