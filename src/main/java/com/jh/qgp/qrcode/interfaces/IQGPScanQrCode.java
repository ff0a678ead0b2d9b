/*
 * Receives the raw scanned text together with the activity that scanned it.
 */
package com.jh.qgp.qrcode.interfaces;

import android.app.Activity;

/**
 * The qgpqrcodecomponent's handling of a scanned short link.
 */
public interface IQGPScanQrCode {
    void parseResult(Activity activity, String result);
}
