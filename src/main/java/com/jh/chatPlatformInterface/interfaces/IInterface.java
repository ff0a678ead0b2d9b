package com.jh.chatPlatformInterface.interfaces;

import android.content.Context;

/**
 * Chat platform component.
 */
public interface IInterface {
    /** Opens the chat socket of the user who has just logged in. */
    void loginSuccessInitSocket(Context context);
}
