/*
 * Eager singleton that keeps no state of its own. getContext and getAppId read the common
 * AppSystem on each call, so they reflect whatever context was set there, as App.onCreate does.
 */
package com.jh.system.application;

import android.content.Context;

/**
 * The same global state under its other package name: every call goes to
 * com.jh.common.app.application.AppSystem.
 */
public class AppSystem {
    private static final AppSystem instance = new AppSystem();

    public static AppSystem getInstance() {
        return instance;
    }

    public Context getContext() {
        return com.jh.common.app.application.AppSystem.getInstance().getContext();
    }

    public String getAppId() {
        return com.jh.common.app.application.AppSystem.getInstance().getAppId();
    }
}
