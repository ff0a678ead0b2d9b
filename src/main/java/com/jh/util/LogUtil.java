/*
 * Writes a message at debug level under the tag "JH". String.valueOf turns a null message into
 * "null".
 */
package com.jh.util;

import android.util.Log;

/**
 * Debug log lines.
 */
public class LogUtil {
    public static void println(String message) {
        Log.d("JH", String.valueOf(message));
    }
}
