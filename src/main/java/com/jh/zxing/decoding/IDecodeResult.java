/*
 * Abstract class, so callers override only success; failed and phoneFailed do nothing unless
 * overridden.
 */
package com.jh.zxing.decoding;

/**
 * 解码结果回调：扫描到的内容，或识别失败。
 */
public abstract class IDecodeResult {
    public abstract void success(String result);

    /** A camera frame held no code; the scan goes on. */
    public void failed() {
    }

    /** A picture from the album held no code. */
    public void phoneFailed() {
    }
}
