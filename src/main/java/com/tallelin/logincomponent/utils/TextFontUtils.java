/*
 * Sets a view's background to the cplus_theme_color resource, replacing any background drawable
 * the view had.
 */
package com.tallelin.logincomponent.utils;

import android.content.Context;
import android.view.View;

import com.pelmedor.commonlib.cpluslogincomponent.R;

/**
 * Colours of the login screens taken from the app's theme colour.
 */
public class TextFontUtils {

    private TextFontUtils() {
    }

    public static void setViewBackByTheme(Context context, View view) {
        view.setBackgroundColor(context.getResources().getColor(R.color.cplus_theme_color));
    }
}
