/*
 * Single entry point that callers use, passing the activity the screen starts from.
 */
package com.tallelin.logincomponentinterface.interfaces;

import android.app.Activity;

/**
 * Opens the account safety screen.
 */
public interface IStartActivityForAccSafe {
    void startActivityForAccSafe(Activity activity);
}
