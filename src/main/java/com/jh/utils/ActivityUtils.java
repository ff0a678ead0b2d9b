/*
 * isLandScape is true only when the context's current configuration reports landscape; portrait
 * and undefined both give false.
 */
package com.jh.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen orientation of a context.
 */
public class ActivityUtils {
    public static boolean isLandScape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
