package com.jh.net;

import android.content.Context;

/**
 * Network checks, as NetStatus.
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return NetStatus.hasNet(context);
    }

    public static boolean isNetworkAvaliable(Context context) {
        return NetStatus.hasNet(context);
    }

    /** An "http:" address goes over "https:" when the app's server (DomainNameWithCookie) does; other addresses stay. */
    public static String replaceHttpToHttps(String url) {
        String server = com.jh.common.app.application.AppSystem.getInstance().readXMLFromAssets("appId.xml", "DomainNameWithCookie");
        if (url != null && server.startsWith("https:") && url.startsWith("http:")) {
            return "https:" + url.substring("http:".length());
        }
        return url;
    }
}
