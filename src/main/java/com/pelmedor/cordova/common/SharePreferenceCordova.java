/*
 * Wraps the private "cordova" preferences file; its keys are "isForce" and "version_" followed by
 * a package name.
 */
package com.pelmedor.cordova.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the resource packages: the version of each copied package, and "isForce" ("1":
 * check the packages each time a page shows).
 */
public class SharePreferenceCordova {
    private static final String FILE = "cordova";
    private final SharedPreferences sp;

    private SharePreferenceCordova(Context context) {
        // Using the application context means this object keeps no Activity alive.
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static SharePreferenceCordova getInstance(Context context) {
        // A new wrapper per call is cheap, since the platform hands back the same preferences
        // object for one name.
        return new SharePreferenceCordova(context);
    }

    public String getIsForce() {
        return sp.getString("isForce", "0");
    }

    public String getCopiedVersion(String comName) {
        return sp.getString("version_" + comName, "");
    }

    public void saveCopiedVersion(String comName, String version) {
        // commit writes before it returns, so the version is stored before ResourcesTask marks the
        // package as done.
        sp.edit().putString("version_" + comName, version).commit();
    }
}
