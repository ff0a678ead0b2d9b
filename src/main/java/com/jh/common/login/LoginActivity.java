/*
 * Runs what has to happen after a platform login: it finds the chat platform component in the
 * ImplerControl registry and opens its socket.
 */
package com.jh.common.login;

import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.IInterface;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;

/**
 * Steps that follow a platform login.
 */
public class LoginActivity {

    private LoginActivity() {
    }

    /** Opens the chat platform's socket for the user who has just logged in, when that component is present. */
    public static void loginSuccessInitSocket() {
        // The registry is asked by component name and interface name; it gives null when no chat
        // component is registered.
        IInterface chat = (IInterface) ImplerControl.getInstance().getImpl(
                ChatPlatformConstants.ChatPlatform_COMPONENT_NAME, "IInterface", null);
        // Without a chat component the step is skipped quietly, so login works in builds that
        // leave it out.
        if (chat != null) {
            chat.loginSuccessInitSocket(AppSystem.getInstance().getContext());
        }
    }
}
