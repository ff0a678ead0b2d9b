/*
 * Keeps at most one progress dialog in a static field. Showing a dialog first closes the previous
 * one, hiding closes the current one and forgets it, and setNoCancle affects only the dialog held
 * at that moment.
 */
package com.jh.precisecontrolcom.patrol.utils;

import android.content.Context;

import com.jh.common.dialog.ProgressDialog;

/**
 * The one progress dialog of the patrol and reform screens.
 */
public class PatrolDialogUtils {
    private static ProgressDialog dialog;

    public static void showDialogProgress(Context context, String message) {
        hiddenDialogProgress();
        dialog = new ProgressDialog(context, message);
        dialog.show();
    }

    public static void hiddenDialogProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so a stale dialog and its context are not
        // kept.
        dialog = null;
    }

    /** The dialog showing now cannot be closed by the user. */
    public static void setNoCancle() {
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }
}
