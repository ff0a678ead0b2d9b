/*
 * Makes the Toast once, at construction; show can repeat it.
 */
package com.jh.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast with its message.
 */
public class BaseToast {
    private final Toast toast;

    private BaseToast(Context context, String message) {
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Returns a new object on every call, not a shared one.
     */
    public static BaseToast getInstance(Context context, String message) {
        return new BaseToast(context, message);
    }

    public void show() {
        toast.show();
    }
}
