/*
 * onCreate runs once per process. The context goes into AppSystem first, so that every AppInit,
 * run in the listed order, can read it and the app id.
 */
package com.pelmedor.app;

import com.jh.common.app.application.AppSystem;
import com.jh.component.AppInit;
import com.jh.component.Components;
import com.jh.multidex.MultiDexApplication;

/**
 * The app: keeps its context in AppSystem, then runs each component's AppInit that
 * assets/components.properties lists.
 */
public class App extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AppSystem.getInstance().setContext(this);
        for (String name : Components.getAppInits()) {
            try {
                // Each listed class needs a public no-argument constructor and must implement
                // AppInit.
                AppInit init = (AppInit) Class.forName(name).newInstance();
                init.initApp(this, AppSystem.getInstance().getAppId());
            } catch (ReflectiveOperationException e) {
                // A missing or unbuildable init stops the app at start, rather than letting it run
                // with only part of its components.
                throw new IllegalStateException("AppInit " + name, e);
            }
        }
    }
}
