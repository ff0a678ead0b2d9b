/*
 * Wraps the private preferences file "jh_shared"; init builds a new wrapper on each call, but all
 * of them read the same file.
 */
package com.jh.jhtool.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared key/value store.
 */
public class JHSharedPreferencesUtils {
    private final SharedPreferences sp;

    private JHSharedPreferencesUtils(Context context) {
        sp = context.getSharedPreferences("jh_shared", Context.MODE_PRIVATE);
    }

    public static JHSharedPreferencesUtils init(Context context) {
        return new JHSharedPreferencesUtils(context);
    }

    public String getString(String key, String defValue) {
        // defValue comes back when the key is absent.
        return sp.getString(key, defValue);
    }
}
