/*
 * pickPicture sends a GET_CONTENT intent for images. The caller's onActivityResult must pass the
 * returned Intent, for request code REQUEST_PICK_PICTURE, to decodePic. decodePic reads and
 * decodes the picture on a new thread named "decode-picture", then posts exactly one callback,
 * success or phoneFailed, to the activity's UI thread.
 */
package com.jh.zxing.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jh.zxing.decoding.IDecodeResult;

import java.io.InputStream;
import java.util.Collections;

/**
 * 识别相册图片中的二维码：pickPicture opens the album (request 0x100), decodePic reads the picture
 * picked with zxing off the main thread and answers on it.
 */
public class DecodeLocalQRPicProxyImpl {
    public static final int REQUEST_PICK_PICTURE = 0x100;

    public void pickPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_PICTURE);
    }

    public void decodePic(final Activity activity, final Intent data, final IDecodeResult result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                // try-with-resources closes the stream. A picture that cannot be opened or decoded
                // ends in the catch with text still null, as does one that holds no code:
                // decodeStream gives null for an undecodable picture, so getWidth throws.
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // Every pixel is copied as an ARGB int, so a 4000 x 3000 photo needs 12
                    // million ints, about 48 MB.
                    int[] pixels = new int[w * h];
                    bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                    // TRY_HARDER makes zxing search longer, which is acceptable here because this
                    // runs off the main thread.
                    text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                            Collections.singletonMap(DecodeHintType.TRY_HARDER, (Object) Boolean.TRUE)).getText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String found = text;
                // The result is handed back on the UI thread, so the callbacks may touch views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (found != null) {
                            result.success(found);
                        } else {
                            result.phoneFailed();
                        }
                    }
                });
            }
        }, "decode-picture").start();
    }
}
