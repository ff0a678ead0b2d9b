/*
 * Builds, without starting it, the Intent for the web-view screen from a JHWebViewData and a share
 * flag. The caller starts it.
 */
package com.jh.webviewinterface.interfaces;

import android.content.Context;
import android.content.Intent;

import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * Gives the intent that opens a page in the web-view screen.
 */
public interface IGetJHWebActIntent {
    Intent getJHWebActIntent(Context context, JHWebViewData data, boolean isShare);
}
