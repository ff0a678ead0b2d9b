/*
 * getDeviceId reads ANDROID_ID through the common AppSystem context, so AppSystem must already
 * hold its context before the first call.
 */
package com.jh.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;

import java.util.UUID;

/**
 * This device's id: ANDROID_ID, or where the system has none, an id made once and kept.
 */
public class DeviceUtils {
    public static String getDeviceId() {
        Context context = AppSystem.getInstance().getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = sp.getString("deviceId", "");
        // The UUID is made only when none is stored, so later calls return the same value until
        // the app's data is cleared. commit writes it before the id is returned.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("deviceId", id).commit();
        }
        return id;
    }
}
