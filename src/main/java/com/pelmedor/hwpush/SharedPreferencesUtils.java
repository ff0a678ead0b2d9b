/*
 * Stores one token string in the private "hwpush" preferences file, reached through the
 * application context on each call.
 */
package com.pelmedor.hwpush;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * The Huawei push token of this device.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "hwpush";
    private static final String TOKEN = "token";

    private static SharedPreferences sp() {
        return AppSystem.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveToken(String token) {
        // commit writes before it returns, so a later getToken sees the new token.
        sp().edit().putString(TOKEN, token).commit();
    }

    public static String getToken() {
        // Returns "" until a token has been saved.
        return sp().getString(TOKEN, "");
    }
}
