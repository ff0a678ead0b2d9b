/*
 * isTranslucentOrFloating reads the activity theme's windowIsTranslucent and windowIsFloating.
 * When either is true, fixOrientation clears the requested orientation so that the window can
 * start.
 */
package com.jh.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

/**
 * Android 8.0 refuses a fixed orientation on translucent or floating windows: these two helpers
 * find such a window and drop its fixed orientation.
 */
public class ActivityCore {
    public static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray ta = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        // Indexes 0 and 1 follow the order of the attribute array, and a theme that sets neither
        // attribute reads as false. recycle returns the array to the pool.
        boolean result = ta.getBoolean(0, false) || ta.getBoolean(1, false);
        ta.recycle();
        return result;
    }

    /** Sets the activity's requested orientation to unspecified; false when that fails. */
    public static boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            // Changes the ActivityInfo the activity holds, reached through its private
            // mActivityInfo field. Any reflection failure lands in the catch and gives false.
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
