/*
 * Reads small text files of the packages: each package's shipped version.txt, and the module list.
 * For the module list it prefers the copy in app storage, because ResourcesTask keeps that copy
 * updated.
 */
package com.pelmedor.cordova.common;

import android.content.Context;

import com.jh.common.app.application.AppSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Versions and data files of the resource packages. Each package holds its version in
 * version.txt; www/OAPlus/module.json holds the module list used when the server has none.
 */
public class CordovaVersionUtil {
    private static final String MODULE_FILE = "www/OAPlus/module.json";

    /** The version of the package shipped in assets, "" if it has none. */
    public static String getAssetsVersion(Context context, String comName) {
        try (InputStream in = context.getAssets().open(comName + "/version.txt")) {
            // Trimming drops a trailing newline, so the value matches the version that
            // SharePreferenceCordova saved.
            return read(in).trim();
        } catch (IOException e) {
            // A package without version.txt reads as having no version instead of making the copy
            // fail.
            return "";
        }
    }

    /** The local module list (JSON): the copy in app storage, else the one in assets; null if neither. */
    public static String getModuleInfo() {
        Context context = AppSystem.getInstance().getContext();
        File file = new File(CordovaFileUtil.getRootDir(context), MODULE_FILE);
        // For example, once filesDir/www/OAPlus/module.json exists, it wins over the asset at the
        // same path.
        try (InputStream in = file.exists() ? new FileInputStream(file) : context.getAssets().open(MODULE_FILE)) {
            return read(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        // The bytes are collected whole before decoding, so a character split across two reads
        // stays intact.
        return out.toString("UTF-8");
    }
}
