/*
 * Builds C+ server addresses by appending fixed service paths to a base from getConfigUrl. The
 * base is the cached configured domain, or the value in the assets file when no domain is cached.
 */
package com.tallelin.logincomponent.utils;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.tallelin.logincomponent.impl.PublicClientConfiguration;

/**
 * Addresses of the C+ server. The base is the configured server (ClientConfigurationDialog), or
 * "c+ipaddress" of appId.xml; both end with "/".
 */
public class HttpUtils {
    private static final String LOGIN = "JHSoft.WCF/POSTServiceForOAPlus.svc/Login";
    private static final String ADVANCE_USER = "JHSoft.WCF/POSTServiceForOAPlus.svc/AdvanceUser";
    private static final String JUD_GET_GPT = "JHSoft.WCF/POSTServiceForOAPlus.svc/JudGetGpt?userId=";
    private static final String CLEAR_STORE = "OAPlus/view/login/clearstore.html";

    private HttpUtils() {
    }

    public static String getConfigUrl() {
        String domain = PublicClientConfiguration.getDomainCache();
        // An empty cached domain counts as unset, the same as null.
        if (TextUtils.isEmpty(domain)) {
            domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
        }
        // Never returns null. With neither source set, the base is empty and each address is just
        // its relative path.
        return domain == null ? "" : domain;
    }

    public static String getLoginUrl() {
        return getConfigUrl() + LOGIN;
    }

    public static String getAdvanceuserUrl() {
        return getConfigUrl() + ADVANCE_USER;
    }

    public static String getJudGetGptUrl(String userId) {
        // userId is appended as given after the userId= query key; for example, id u1 gives the
        // base followed by JHSoft.WCF/POSTServiceForOAPlus.svc/JudGetGpt?userId=u1.
        return getConfigUrl() + JUD_GET_GPT + userId;
    }

    /**
     * Page that clears the web storage of the last user before a new login.
     */
    public static String getClearStoreUrl() {
        return getConfigUrl() + CLEAR_STORE;
    }
}
