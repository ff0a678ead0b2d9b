/*
 * Builds a one-button alert whose message joins AppSystem's app name and the package's
 * versionName.
 */
package com.pelmedor.jc6native.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.jh.common.app.application.AppSystem;

/**
 * "About": the app's name and version.
 */
public class JHAboutDialog extends AlertDialog {

    public JHAboutDialog(Context context) {
        super(context);
        // Stays empty if the package lookup fails.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setTitle("关于");
        // versionName may be null, so a null version prints as nothing.
        setMessage(AppSystem.getInstance().getAPPName() + " " + (version == null ? "" : version));
        // A null listener leaves the button doing nothing but dismissing the dialog.
        setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }
}
