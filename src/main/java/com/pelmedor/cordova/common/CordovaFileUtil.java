/*
 * Locates the resource packages and copies them out of the APK's assets. getComNameByUrl maps a
 * page address to its package, getRootDir gives the target folder, and copyAssets mirrors a
 * package there recursively.
 */
package com.pelmedor.cordova.common;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the resource packages: a package is a folder of assets (e.g. "www"), copied to the same
 * path under the app's files folder.
 */
public class CordovaFileUtil {
    public static final String ASSETS_URL = "file:///android_asset/";

    /** The package a local page belongs to: "www" for file:///android_asset/www/OAPlus/...; "" if none. */
    public static String getComNameByUrl(String url) {
        if (url == null || !url.startsWith(ASSETS_URL)) {
            return "";
        }
        String path = url.substring(ASSETS_URL.length());
        int index = path.indexOf('/');
        // Example: www/a.html gives index 3 and "www"; a.html has no slash and /a.html has index
        // 0, and both give "".
        return index > 0 ? path.substring(0, index) : "";
    }

    public static boolean isSDCardFileExist(String path) {
        return new File(path).exists();
    }

    /** Where the packages go: the app's files folder. */
    public static File getRootDir(Context context) {
        return context.getFilesDir();
    }

    /** Copies the assets folder or file assetPath to dest, replacing what is there. */
    public static void copyAssets(AssetManager assets, String assetPath, File dest) throws IOException {
        String[] children = assets.list(assetPath);
        // AssetManager lists a file as having no children, so an empty list is taken as a file to
        // copy.
        if (children != null && children.length > 0) {
            if (!dest.isDirectory() && !dest.mkdirs()) {
                throw new IOException("cannot create " + dest);
            }
            for (String child : children) {
                copyAssets(assets, assetPath + "/" + child, new File(dest, child));
            }
            return;
        }
        // Files in dest that assets no longer hold are kept; each copied file is overwritten from
        // the start.
        if (!dest.getParentFile().isDirectory() && !dest.getParentFile().mkdirs()) {
            throw new IOException("cannot create " + dest.getParentFile());
        }
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream. A failure midway leaves a partial file,
            // though both streams are still closed.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }
}
