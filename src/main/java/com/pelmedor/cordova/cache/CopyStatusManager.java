/*
 * Process-wide holder of the copy states that ResourcesTask writes and others read. Every access
 * is synchronized, so a value written on one thread is seen on another.
 */
package com.pelmedor.cordova.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the copy of the resource packages stands in this run: all packages 0 not started, 1
 * copying, 2 finished; one package 2 when it is in app storage.
 */
public class CopyStatusManager {
    private static final CopyStatusManager instance = new CopyStatusManager();
    private int allStatus;
    private final Map<String, Integer> status = new HashMap<String, Integer>();

    public static CopyStatusManager getInstance() {
        return instance;
    }

    public synchronized int getAllComCopyStatus() {
        return allStatus;
    }

    public synchronized void setAllComCopyStatus(int allStatus) {
        this.allStatus = allStatus;
    }

    public synchronized int getComCopyStatus(String comName) {
        // A package never set reads as 0 (not started); a failed copy is also set back to 0.
        Integer s = status.get(comName);
        return s == null ? 0 : s;
    }

    public synchronized void setComCopyStatus(String comName, int s) {
        status.put(comName, s);
    }
}
