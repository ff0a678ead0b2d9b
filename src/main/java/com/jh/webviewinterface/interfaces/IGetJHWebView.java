/*
 * Returns a View of the web-view component, built on the given context.
 */
package com.jh.webviewinterface.interfaces;

import android.content.Context;
import android.view.View;

/**
 * Gives a web view of the component.
 */
public interface IGetJHWebView {
    View getJHWebView(Context context);
}
