/*
 * doTask copies packages from assets into the app's files folder, and success reports the results.
 * success reads the errors that doTask recorded, so it must run after doTask. An up-to-date folder
 * is skipped unless the task forces the copy, and CopyStatusManager tracks each package and the
 * overall state along the way.
 */
package com.pelmedor.cordova.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AppSystem;
import com.pelmedor.cordova.cache.CopyStatusManager;
import com.pelmedor.cordova.common.ComFilesCopyControl;
import com.pelmedor.cordova.common.CordovaFileUtil;
import com.pelmedor.cordova.common.CordovaVersionUtil;
import com.pelmedor.cordova.common.SharePreferenceCordova;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies resource packages from assets into app storage. newInstance() takes every package and
 * copies those whose copy is missing or of another version; an update takes one package and
 * copies it whatever its state. The listeners of ComFilesCopyControl hear each result.
 */
public class ResourcesTask extends JHBaseTask {
    /** The packages the app ships in assets. */
    public static final String[] COMPONENTS = {"www"};
    /**
     * The message that every failed package reports to onFaild.
     */
    private static final String ERRMSG = "加载失败";
    private final String[] comNames;
    private final boolean isForceUpdate;
    /**
     * Filled for each failed package in doTask and read in success; a package absent from it
     * succeeded.
     */
    private final Map<String, String> errors = new HashMap<String, String>();

    public ResourcesTask(String comName, boolean isForceUpdate) {
        // Wrapping the name in a new array means this task never matches COMPONENTS by reference,
        // so it never sends onAllCompleted.
        this(new String[]{comName}, isForceUpdate);
    }

    private ResourcesTask(String[] comNames, boolean isForceUpdate) {
        this.comNames = comNames;
        this.isForceUpdate = isForceUpdate;
    }

    /** The copy of every package at start; the copy status becomes 1 (copying). */
    public static ResourcesTask newInstance() {
        // Set when the task is made, not when it runs, so the status reads 1 from creation on.
        CopyStatusManager.getInstance().setAllComCopyStatus(1);
        return new ResourcesTask(COMPONENTS, false);
    }

    @Override
    public void doTask() {
        Context context = AppSystem.getInstance().getContext();
        SharePreferenceCordova sp = SharePreferenceCordova.getInstance(context);
        for (String comName : comNames) {
            File dest = new File(CordovaFileUtil.getRootDir(context), comName);
            String version = CordovaVersionUtil.getAssetsVersion(context, comName);
            // Skip only when the copy is not forced, the folder exists and the saved version
            // equals the shipped one; for example, saved "2" and shipped "3" gives a copy.
            if (!isForceUpdate && dest.isDirectory() && version.equals(sp.getCopiedVersion(comName))) {
                CopyStatusManager.getInstance().setComCopyStatus(comName, 2);
                continue;
            }
            try {
                CordovaFileUtil.copyAssets(context.getAssets(), comName, dest);
                // The version is saved only after a full copy, so a failed copy leaves the old
                // version saved and a later unforced run copies again.
                sp.saveCopiedVersion(comName, version);
                CopyStatusManager.getInstance().setComCopyStatus(comName, 2);
            } catch (IOException e) {
                e.printStackTrace();
                CopyStatusManager.getInstance().setComCopyStatus(comName, 0);
                errors.put(comName, ERRMSG);
            }
        }
    }

    @Override
    public void success() {
        for (String comName : comNames) {
            if (errors.containsKey(comName)) {
                ComFilesCopyControl.getInstance().notifyFaild(comName, errors.get(comName), isForceUpdate);
            } else {
                ComFilesCopyControl.getInstance().notifyCompleted(comName, isForceUpdate);
            }
        }
        // Reference test: only newInstance passes COMPONENTS itself. The overall status becomes 2
        // even when some package failed.
        if (comNames == COMPONENTS) {
            CopyStatusManager.getInstance().setAllComCopyStatus(2);
            ComFilesCopyControl.getInstance().notifyAllCompleted();
        }
    }
}
