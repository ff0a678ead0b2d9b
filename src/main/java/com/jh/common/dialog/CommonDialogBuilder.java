/*
 * The app's dialog builder: it builds an AlertDialog with the behaviour the platform builder
 * gives, for the given context.
 */
package com.jh.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's alert dialogs: title, message and buttons.
 */
public class CommonDialogBuilder extends AlertDialog.Builder {
    public CommonDialogBuilder(Context context) {
        super(context);
    }
}
