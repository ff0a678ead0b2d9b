/*
 * success receives the value, and fail receives the error text.
 */
package com.jh.zxing.oatoken.callback;

/**
 * 结果回调：成功时的值（token、长链接），或失败信息。
 */
public interface IResultCallBack {
    void success(String result);

    void fail(String erro);
}
