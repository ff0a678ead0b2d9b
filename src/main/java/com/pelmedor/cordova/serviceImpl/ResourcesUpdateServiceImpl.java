/*
 * Queues forced single-package copies on JHTaskExecutor. The results reach listeners only when a
 * queued task runs, never from these methods directly.
 */
package com.pelmedor.cordova.serviceImpl;

import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.pelmedor.cordova.common.CordovaVersionUtil;
import com.pelmedor.cordova.common.SharePreferenceCordova;
import com.pelmedor.cordova.task.ResourcesTask;

/**
 * Updates a resource package in app storage from the one shipped in assets. The result reaches
 * the listeners of ComFilesCopyControl with isForceUpdate true.
 */
public class ResourcesUpdateServiceImpl {

    /** The package is in storage: copied again only when assets hold another version. extra is not used. */
    public void updateWithH5Exist(Context context, String comName, Object extra) {
        String version = CordovaVersionUtil.getAssetsVersion(context, comName);
        // Example: an assets version "3" against a saved "2" queues a copy; equal versions do
        // nothing and notify no one.
        if (!version.equals(SharePreferenceCordova.getInstance(context).getCopiedVersion(comName))) {
            JHTaskExecutor.getInstance().addTask(new ResourcesTask(comName, true));
        }
    }

    /** The page is missing from storage: the package is copied again. url (the page online) and extra are not used. */
    public void updateWithH5NotExist(Context context, String comName, String url, Object extra) {
        // No version check here: the package is copied whatever its saved version.
        JHTaskExecutor.getInstance().addTask(new ResourcesTask(comName, true));
    }
}
