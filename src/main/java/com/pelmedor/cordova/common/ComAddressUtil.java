/*
 * Turns asset page addresses into the addresses of the copies that ResourcesTask writes under the
 * app's files folder.
 */
package com.pelmedor.cordova.common;

import com.jh.common.app.application.AppSystem;

/**
 * Addresses of local pages.
 */
public class ComAddressUtil {

    /**
     * file:///android_asset/www/a.html becomes the copy in app storage,
     * file:////data/.../files/www/a.html: dropping "file:///" leaves the absolute path.
     */
    public static String changeAssetsUrlToSDCardUrl(String url) {
        String root = CordovaFileUtil.getRootDir(AppSystem.getInstance().getContext()).getAbsolutePath();
        // Every occurrence of the asset prefix is replaced; an address without it comes back
        // unchanged.
        return url.replace(CordovaFileUtil.ASSETS_URL, "file:///" + root + "/");
    }
}
