/*
 * Reads parameters from the appId.xml asset on every call, with no caching.
 */
package com.jh.jhtool.utils;

import com.jh.common.app.application.AppSystem;

/**
 * Parameters every request carries.
 */
public class AppCommonParamUtils {
    /** The organisation id: appId.xml's "orgId". */
    public static String getOrgId() {
        return AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
    }
}
