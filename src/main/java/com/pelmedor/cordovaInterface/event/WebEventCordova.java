/*
 * Mutable carrier: the sender sets jsToWeb, and the open JHCordovaActivity passes it straight to
 * WebView.loadUrl.
 */
package com.pelmedor.cordovaInterface.event;

/**
 * Posted on the event bus for the Cordova page: jsToWeb is a "javascript:" call for it to run.
 */
public class WebEventCordova {
    private String jsToWeb;

    public String getJsToWeb() {
        return jsToWeb;
    }

    public void setJsToWeb(String jsToWeb) {
        this.jsToWeb = jsToWeb;
    }
}
