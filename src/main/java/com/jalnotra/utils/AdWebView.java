/*
 * Adds nothing to WebView; only the context constructor is offered, so it cannot be inflated from
 * XML.
 */
package com.jalnotra.utils;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view that WebAdLayout shows its ad page in.
 */
public class AdWebView extends WebView {

    public AdWebView(Context context) {
        super(context);
    }
}
