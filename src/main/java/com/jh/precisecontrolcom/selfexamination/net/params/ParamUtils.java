/*
 * Reads the app id from AppSystem on every call; it is the same source ReformManagerPersenter uses
 * for AppId.
 */
package com.jh.precisecontrolcom.selfexamination.net.params;

import com.jh.common.app.application.AppSystem;

/**
 * Common request parameters.
 */
public class ParamUtils {

    public static String getAppId() {
        return AppSystem.getInstance().getAppId();
    }
}
