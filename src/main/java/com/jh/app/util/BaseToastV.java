/*
 * Holds a context and makes a fresh Toast for each message, so repeated calls queue one after
 * another.
 */
package com.jh.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts in a context.
 */
public class BaseToastV {
    private final Context context;

    private BaseToastV(Context context) {
        this.context = context;
    }

    /**
     * A new object per call; nothing is shared between callers.
     */
    public static BaseToastV getInstance(Context context) {
        return new BaseToastV(context);
    }

    public void showToastShort(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
