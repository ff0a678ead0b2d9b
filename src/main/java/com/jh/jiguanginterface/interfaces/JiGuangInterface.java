package com.jh.jiguanginterface.interfaces;

import android.content.Context;

/**
 * JiGuang one-key login, component "JiGuangLib" in ImplerControl.
 */
public interface JiGuangInterface {
    void initFastLogin(boolean isDebug, FastLoginBackInterface callback);

    void startFastlogin(Context context, String account, int type);
}
