/*
 * Stores how the office page lays out its modules as one int in a private preferences file. Each
 * getInstance call builds a new wrapper over the same application-level file, so all instances
 * read and write the same value.
 */
package com.pelmedor.jc6native.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the office home: how the office page shows its modules (2 list, 3 grid).
 */
public class SharedPreferencesUtils {
    private static final String FILE = "jc6native";
    private static final String OFFICE_TYPE = "officeType";
    private final SharedPreferences sp;

    private SharedPreferencesUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils getInstance(Context context) {
        return new SharedPreferencesUtils(context);
    }

    public void saveOfficeType(int type) {
        // commit writes synchronously, so a getOfficeType right after this returns the new type;
        // any int is accepted without a check.
        sp.edit().putInt(OFFICE_TYPE, type).commit();
    }

    /** 3 (grid) until a type is saved. */
    public int getOfficeType() {
        return sp.getInt(OFFICE_TYPE, 3);
    }
}
