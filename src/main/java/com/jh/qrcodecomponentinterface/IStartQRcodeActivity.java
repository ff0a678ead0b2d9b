/*
 * Single call; the scan screen is started from the given activity.
 */
package com.jh.qrcodecomponentinterface;

import android.app.Activity;

/**
 * QR code component: opens the scan screen.
 */
public interface IStartQRcodeActivity {
    void startQRcodeActivity(Activity activity);
}
