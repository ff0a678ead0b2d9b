/*
 * Single entry point that callers use, passing the activity from which the attachment manager
 * screen is started.
 */
package com.tallelin.logincomponentinterface.interfaces;

import android.app.Activity;

/**
 * Opens the attachment manager screen.
 */
public interface IStartActivityForAttachmentManager {
    void startActivityForAttachmentManager(Activity activity);
}
