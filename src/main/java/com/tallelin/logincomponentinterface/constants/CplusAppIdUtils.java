/*
 * Holds one static check that compares the running app's id with a list read from assets. The
 * private constructor keeps the class from being instantiated.
 */
package com.tallelin.logincomponentinterface.constants;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;

/**
 * Checks on the app id of this build.
 */
public class CplusAppIdUtils {

    private CplusAppIdUtils() {
    }

    /**
     * True when this app's id is one of the app ids listed (comma separated) under "SpecialAppId"
     * in appId.xml; those apps ask for the location permission at login.
     */
    public static boolean checkSpecialAppId() {
        String ids = AppSystem.getInstance().readXMLFromAssets("appId.xml", "SpecialAppId");
        String appId = AppSystem.getInstance().getAppId();
        // A missing list or a missing app id counts as no match, so builds without the setting get
        // false.
        if (TextUtils.isEmpty(ids) || TextUtils.isEmpty(appId)) {
            return false;
        }
        // Entries are trimmed, so "a, b" matches app id "b". The comparison is exact and
        // case-sensitive.
        for (String id : ids.split(",")) {
            if (appId.equals(id.trim())) {
                return true;
            }
        }
        return false;
    }
}
