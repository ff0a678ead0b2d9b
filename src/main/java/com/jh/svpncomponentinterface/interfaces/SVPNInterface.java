/*
 * Contract of the SSL VPN component. Callers can ask whether it is connected, show its login
 * dialog, log in with account, password, host and port, read those four values back for a context,
 * and start a login, optionally an automatic one.
 */
package com.jh.svpncomponentinterface.interfaces;

import android.content.Context;

/**
 * SSL VPN component.
 */
public interface SVPNInterface {
    boolean SVPNisConnect();

    void SVPNLoginDialogShow(Context context);

    void SVPNGotoLogin(String account, String psd, String host, String port, Context context);

    String getSVPNAccount(Context context);

    String getSVPNPsd(Context context);

    String getSVPNPort(Context context);

    String getSVPNHost(Context context);

    void startToLoginVpn(Context context, boolean isAutoLogin);

    boolean checkVpnValue(Context context);
}
