/*
 * Declares what a scanned code needs from the auto-config component: opening its TV screen with
 * the scan result, and reading the current user's identity and roles.
 */
package com.jh.autoconfiginterface.interfaces;

import android.app.Activity;

/**
 * The auto-config component ("AutoConfigComponent"): the TV screen a scanned code opens, and the
 * current user's identity and roles.
 */
public interface IAutoConfigTempInterface {
    void toStartTvActivity(Activity activity, String result);

    String getUserIdentity();

    String getCurrentRoles();
}
