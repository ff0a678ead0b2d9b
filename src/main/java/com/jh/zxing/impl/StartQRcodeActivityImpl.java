/*
 * startQRcodeActivity starts QRcodeActivity with an explicit Intent from the given activity, so
 * the scan screen opens in that activity's task.
 */
package com.jh.zxing.impl;

import android.app.Activity;
import android.content.Intent;

import com.jh.qrcodecomponentinterface.IStartQRcodeActivity;
import com.jh.zxing.activity.QRcodeActivity;

/**
 * The QR component's "IStartQRcodeActivity" (registered under "qrcode"): opens the scan screen.
 */
public class StartQRcodeActivityImpl implements IStartQRcodeActivity {
    @Override
    public void startQRcodeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, QRcodeActivity.class));
    }
}
