/*
 * Turns a collected action into one info line in the log, under the "DataCollect" tag.
 */
package com.jh.collect.manager;

import android.util.Log;

/**
 * Usage data collection: each collected action is written to the log.
 */
public class DataCollectManager {
    private static final String TAG = "DataCollect";

    /** Records that the action (code) happened on the page/module (code), with optional extra data. */
    public static void collectData(String pageCode, String actionCode, String extra) {
        // When extra is null it is left out, so ("home", "open", null) logs "home open" and
        // ("home", "open", "x") logs "home open x".
        Log.i(TAG, pageCode + " " + actionCode + (extra == null ? "" : " " + extra));
    }
}
