/*
 * Resolves the OA server address from the login component's cache first, and then from the app's
 * asset config.
 */
package com.pelmedor.jc6native.utils;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;

/**
 * Helpers of the office home.
 */
public class CommonUtils {

    /**
     * The OA server address, ending with "/": the one configured in the login component's server
     * dialog, else DomainNameWithCookie of appId.xml ("" when neither is set).
     */
    public static String getDomain() {
        // A null lookup result is treated the same as an empty domain.
        IPublicClientCache cache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
        String domain = cache == null ? "" : cache.getDomain();
        // isEmpty covers both null and "", so either one sends the lookup on to appId.xml.
        if (TextUtils.isEmpty(domain)) {
            domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "DomainNameWithCookie");
        }
        // Returned as read; no slash is appended here.
        return domain;
    }
}
