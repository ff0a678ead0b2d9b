/*
 * Contract of the listeners that ComFilesCopyControl holds; in each run, every package gets either
 * onCompleted or onFaild.
 */
package com.pelmedor.cordova.core;

/**
 * Told how the copy of the resource packages (assets into app storage) went, on the main thread.
 */
public interface ICopyFileCallBack {
    /** One package is in app storage; isForceUpdate when an update asked for it. */
    void onCompleted(String compName, boolean isForceUpdate);

    /**
     * desc is ResourcesTask's fixed failure message.
     */
    void onFaild(String compName, String desc, boolean isForceUpdate);

    /** The copy started by ResourcesTask.newInstance() has finished, for every package. */
    void onAllCompleted();
}
