/*
 * Collects the url, corner radius, placeholder and error image through chained calls, and into
 * does the work. The placeholder goes in at once, and an empty url ends there, showing the error
 * image if one is set. Otherwise a new thread downloads and decodes the picture and posts the
 * result back to the main thread. A loaded picture is wrapped in a rounded drawable; a failed load
 * falls back to the error image, or leaves the placeholder when no error image is set.
 */
package com.jh.jhpicture.imageload.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from a URL into an ImageView: fetched off the main thread, set on it.
 * Use: JHImageLoader.with(context).url(url).scale(2).into(imageView).
 */
public class JHImageLoader {
    private String url;
    private int placeHolder;
    private int error;
    private int corner;

    private JHImageLoader() {
    }

    /**
     * Each call makes a fresh loader, so settings never carry over from one load to the next.
     */
    public static JHImageLoader with(Context context) {
        return new JHImageLoader();
    }

    public JHImageLoader url(String url) {
        this.url = url;
        return this;
    }

    /** The caller's scale mode; the picture is shown at its own size. */
    public JHImageLoader scale(int scale) {
        return this;
    }

    /** Corners rounded by this radius (px). */
    public JHImageLoader rectRoundCorner(int radius) {
        corner = radius;
        return this;
    }

    /** Shown until the picture arrives. */
    public JHImageLoader placeHolder(int resId) {
        placeHolder = resId;
        return this;
    }

    /** Shown when there is no picture to load or it cannot be loaded. */
    public JHImageLoader error(int resId) {
        error = resId;
        return this;
    }

    public void into(final ImageView view) {
        if (view != null && placeHolder != 0) {
            view.setImageResource(placeHolder);
        }
        if (url == null || url.isEmpty() || view == null) {
            if (view != null && error != 0) {
                view.setImageResource(error);
            }
            return;
        }
        // Copied to finals so the thread and the posted runnable see this call's values.
        final int errorId = error;
        final int radius = corner;
        final String address = url;
        // Bound to the main looper, so the view is set on the UI thread whichever thread called
        // into.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(address);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
                            // Radius 0, the default, leaves square corners.
                            d.setCornerRadius(radius);
                            view.setImageDrawable(d);
                        } else if (errorId != 0) {
                            view.setImageResource(errorId);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap load(String address) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
            // Each wait gives up after 10 s, which ends in null and the error image.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                // The whole body is buffered first; decodeByteArray returns null for data it
                // cannot decode, which also leads to the error image.
                byte[] data = out.toByteArray();
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
