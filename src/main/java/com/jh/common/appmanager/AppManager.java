/*
 * Keeps a static reference to one activity, set through setRootActivity.
 */
package com.jh.common.appmanager;

import android.app.Activity;

/**
 * The activity at the root of the app's screens.
 */
public class AppManager {
    private static Activity rootActivity;

    public static void setRootActivity(Activity activity) {
        rootActivity = activity;
    }
}
