package com.jh.multidex;

import android.app.Application;

/**
 * Base of the app's Application. isColdStart is true from process start until the first
 * permission screen clears it.
 */
public class MultiDexApplication extends Application {
    public static boolean isColdStart = true;
}
