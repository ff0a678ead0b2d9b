/*
 * Gets exactly one of success or fail per HttpRequestUtils call, always on the main thread.
 */
package com.jh.jhtool.netwok.callbacks;

/**
 * Result of an HttpRequestUtils call, on the main thread.
 */
public interface ICallBack<T> {
    void success(T result);

    /** isNetError is true when the server could not be reached or answered with an error status. */
    void fail(String error, boolean isNetError);
}
