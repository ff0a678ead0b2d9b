/*
 * Eager singleton consulted with each scan result. parseResult returns false for every activity
 * and text, which leaves the result to the scan screen.
 */
package com.jh.zxing.resultmanager;

import android.app.Activity;

/**
 * 扫码结果的其他处理者。No component of this app handles a scan result of its own, so no result
 * is taken here and the scan screen goes on to open it in the web view.
 */
public class ResultManager {
    private static final ResultManager instance = new ResultManager();

    public static ResultManager getInstance() {
        return instance;
    }

    /** True when a handler took the result (the scan screen then closes). */
    public boolean parseResult(Activity activity, String result) {
        return false;
    }
}
