/*
 * Reads the display metrics of the given context once, at construction, and returns the screen's
 * width and height in pixels from them.
 */
package com.jh.common.hardware;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The device's screen size in pixels.
 */
public class HardwareInfo {
    private final DisplayMetrics metrics;

    public HardwareInfo(Context context) {
        // The metrics object is kept, and the getters read from it on each call.
        metrics = context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }
}
