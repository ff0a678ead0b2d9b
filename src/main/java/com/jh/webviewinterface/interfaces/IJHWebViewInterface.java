/*
 * Callback run with the WebView and the URL each time a page finishes loading.
 */
package com.jh.webviewinterface.interfaces;

import android.webkit.WebView;

/**
 * Operation class registered with the web-view component; it is told when a page has loaded.
 */
public interface IJHWebViewInterface {
    void onPageFinished(WebView view, String url);
}
