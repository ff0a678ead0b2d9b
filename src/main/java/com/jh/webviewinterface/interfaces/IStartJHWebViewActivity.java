/*
 * Starts the web-view screen itself from a context, whereas IGetJHWebActIntent only builds the
 * intent.
 */
package com.jh.webviewinterface.interfaces;

import android.content.Context;

import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * Opens a page in the web-view screen.
 */
public interface IStartJHWebViewActivity {
    void startJHWebViewActivity(Context context, JHWebViewData data, boolean isShare);
}
