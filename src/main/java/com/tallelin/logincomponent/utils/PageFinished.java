/*
 * Writes cookies to persistent storage each time a page in the web-view component finishes
 * loading.
 */
package com.tallelin.logincomponent.utils;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.jh.webviewinterface.interfaces.IJHWebViewInterface;

/**
 * Operation class that CPlusAPP registers with the web-view component: when a page has finished
 * loading, its cookies (the login session of the C+ pages) are written to storage.
 */
public class PageFinished implements IJHWebViewInterface {

    @Override
    public void onPageFinished(WebView view, String url) {
        // flush pushes the cookies held in memory to storage now, so the session survives the app
        // being killed before the automatic sync.
        CookieManager.getInstance().flush();
    }
}
