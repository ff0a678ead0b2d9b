/*
 * Single entry point, taking a context and the login module's ICallBack typed to a String result.
 */
package com.jh.publicInterfaces;

import android.content.Context;

import com.jh.common.login.callback.ICallBack;

/**
 * What runs after the start page: the login, then the main screen.
 */
public interface IAfterStartpageInterface {
    void startAfterStartpage(Context context, ICallBack<String> callBack);
}
