/*
 * Fans copy results out to the registered ICopyFileCallBack listeners, and ResourcesTask calls the
 * notify methods. This object's lock guards the list, while notification runs on a copy outside
 * the lock.
 */
package com.pelmedor.cordova.common;

import com.pelmedor.cordova.core.ICopyFileCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of the package copy, told on the main thread.
 */
public class ComFilesCopyControl {
    private static final ComFilesCopyControl instance = new ComFilesCopyControl();
    private final List<ICopyFileCallBack> callBacks = new ArrayList<ICopyFileCallBack>();

    public static ComFilesCopyControl getInstance() {
        return instance;
    }

    public synchronized void register(ICopyFileCallBack callBack) {
        // A listener added twice is still told only once per result.
        if (!callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public synchronized void unRegister(ICopyFileCallBack callBack) {
        callBacks.remove(callBack);
    }

    /**
     * The snapshot lets a listener unregister inside its callback without disturbing the
     * iteration, and the callbacks run without holding the lock.
     */
    private synchronized List<ICopyFileCallBack> listeners() {
        return new ArrayList<ICopyFileCallBack>(callBacks);
    }

    public void notifyCompleted(String comName, boolean isForceUpdate) {
        for (ICopyFileCallBack c : listeners()) {
            c.onCompleted(comName, isForceUpdate);
        }
    }

    public void notifyFaild(String comName, String desc, boolean isForceUpdate) {
        for (ICopyFileCallBack c : listeners()) {
            c.onFaild(comName, desc, isForceUpdate);
        }
    }

    public void notifyAllCompleted() {
        for (ICopyFileCallBack c : listeners()) {
            c.onAllCompleted();
        }
    }
}
