/*
 * Shows toasts with the app context from AppSystem, so no activity is needed and a toast outlives
 * a closing screen.
 */
package com.jh.jhtool.toast;

import android.widget.Toast;

import com.jh.common.app.application.AppSystem;

/**
 * Toasts in the app's context.
 */
public class JHToastUtils {
    public static void showShortToast(String message) {
        Toast.makeText(AppSystem.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String message) {
        Toast.makeText(AppSystem.getInstance().getContext(), message, Toast.LENGTH_LONG).show();
    }
}
