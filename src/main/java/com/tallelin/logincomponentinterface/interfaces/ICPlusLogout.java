/*
 * Contract for logging out of the component, with or without a disconnect message, and for opening
 * its login screen.
 */
package com.tallelin.logincomponentinterface.interfaces;

import android.content.Context;

/**
 * Logout of the C+ login component.
 */
public interface ICPlusLogout {
    void cplusLogout(Context context, String disconMsg);

    void cplusLogout(Context context);

    void startCplusLogin(Context context);
}
