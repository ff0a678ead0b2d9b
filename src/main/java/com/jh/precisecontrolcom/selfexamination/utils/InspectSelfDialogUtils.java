/*
 * Both calls forward unchanged to PatrolDialogUtils. A dialog shown through either class can
 * therefore be hidden through either one.
 */
package com.jh.precisecontrolcom.selfexamination.utils;

import android.content.Context;

import com.jh.precisecontrolcom.patrol.utils.PatrolDialogUtils;

/**
 * The self-inspection screens' progress dialog: the same one as PatrolDialogUtils.
 */
public class InspectSelfDialogUtils {
    public static void showDialogProgress(Context context, String message) {
        PatrolDialogUtils.showDialogProgress(context, message);
    }

    public static void hiddenDialogProgress() {
        PatrolDialogUtils.hiddenDialogProgress();
    }
}
