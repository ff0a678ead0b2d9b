/*
 * Writes typed values to the private "cplus_login_data" file and reads boolean flags back from it.
 * The writer and the reader must use the same key and type.
 */
package com.tallelin.logincomponent.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the login component kept in the app's shared preferences.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "cplus_login_data";

    private SharedPreferencesUtils() {
    }

    /**
     * Saves a String, Integer, Boolean, Float or Long value; any other value is saved as its text.
     */
    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            // Strings end up here too. A null value is stored as the text "null".
            editor.putString(key, String.valueOf(data));
        }
        // commit writes synchronously and blocks the caller until the value is on disk.
        editor.commit();
    }

    public static boolean getData(Context context, String key, boolean defValue) {
        // If the key was saved with a non-boolean type, getBoolean throws ClassCastException
        // instead of returning defValue.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
