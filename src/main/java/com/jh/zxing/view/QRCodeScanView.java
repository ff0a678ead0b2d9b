/*
 * startScan and stopScan flip a single flag that onPreviewFrame checks. Each accepted frame gets a
 * fresh MultiFormatReader and hints built from codeType. A successful read clears the flag before
 * calling the listener, so a scan gives at most one success until startScan is called again.
 */
package com.jh.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jh.zxing.decoding.IDecodeResult;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码视图. Stands in for the camera preview: the camera is a device, so the frames come from
 * whoever runs the app (a run or a test) through {@link #onPreviewFrame}, as a camera's preview
 * callback gives them (NV21, the luminance plane first). While scanning, each frame is decoded with
 * zxing; a code read stops the scan and goes to the listener.
 */
public class QRCodeScanView extends FrameLayout {
    private int codeType;
    private IDecodeResult listener;
    /**
     * False until startScan is called; frames that arrive while it is false are dropped.
     */
    private boolean scanning;

    public QRCodeScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The kind of code looked for: 0 a QR code, any other value every format zxing reads. */
    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setListener(IDecodeResult listener) {
        this.listener = listener;
    }

    public void startScan() {
        scanning = true;
    }

    public void stopScan() {
        scanning = false;
    }

    /** The app leaves the screen (Home, onStop): the preview stops. */
    public void stopScanWithHome() {
        // Same effect as stopScan; startScan resumes scanning.
        scanning = false;
    }

    /** One preview frame of width x height. */
    public void onPreviewFrame(byte[] data, int width, int height) {
        // Without a listener there is no one to tell, so the frame is skipped without decoding.
        if (!scanning || listener == null) {
            return;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (codeType == 0) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
        try {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))), hints).getText();
            scanning = false;
            listener.success(text);
        } catch (NotFoundException e) {
            // No code in this frame: the listener hears failed, and scanning stays on for the next
            // frame.
            listener.failed();
        }
    }
}
