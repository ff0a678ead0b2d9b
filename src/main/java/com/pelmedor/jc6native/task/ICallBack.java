/*
 * Generic outcome callback; isNetError separates connectivity failures from other errors.
 */
package com.pelmedor.jc6native.task;

/**
 * Result of a task: the value, or the message and whether the network was missing.
 */
public interface ICallBack<T> {
    void success(T result);

    void fail(String error, boolean isNetError);
}
