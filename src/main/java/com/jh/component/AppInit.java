/*
 * Start-up contract: each implementation receives the Application and a business code.
 */
package com.jh.component;

import android.app.Application;

/**
 * A component's start hook. The application runs every AppInit that assets/components.properties
 * lists under "appinit".
 */
public interface AppInit {
    void initApp(Application application, String businessCode);
}
