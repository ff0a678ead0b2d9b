/*
 * Static helpers with no state of their own.
 */
package com.jalnotra.utils;

import android.content.Context;
import android.util.Log;

/**
 * Screen density and logging for the ad views.
 */
public class AdViewUtils {

    /** Display density factor (1.0 at 160 dpi, 2.0 at 320 dpi). */
    public static double getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Logs at info level under the tag AdView, so these lines can be filtered together.
     */
    public static void logInfo(String message) {
        Log.i("AdView", message);
    }
}
