/*
 * HttpUtil forwards its background task's outcome here, passing its own netError flag as
 * isNetError.
 */
package com.jh.publicintelligentsupersion.task.callbacks;

/**
 * Result of a request: the parsed answer, or the error text and whether the server could not be
 * reached.
 */
public interface ICallBack<T> {
    void success(T result);

    void fail(String error, boolean isNetError);
}
