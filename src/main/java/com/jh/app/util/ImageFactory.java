/*
 * Reads the file's size without pixels, then picks the largest power-of-two sample that keeps both
 * sides at or above the target. Finally it decodes with that sample.
 */
package com.jh.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmaps from files, scaled down to fit a size.
 */
public class ImageFactory {
    /** The file's bitmap, sampled down to about width x height; null when it cannot be read. */
    public static Bitmap getFileBitmapNoException(String path, int width, int height, Context context) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // E.g. 4000x3000 for 1000x750: sample 2 gives 2000x1500, 4 gives 1000x750, 8 would
            // fall short, so 4.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
