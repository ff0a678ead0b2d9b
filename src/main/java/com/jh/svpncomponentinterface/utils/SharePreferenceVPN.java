/*
 * Reads and writes four strings in the private preferences file "svpn_login", one key each. Every
 * getter returns an empty string until its value has been saved.
 */
package com.jh.svpncomponentinterface.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The VPN account, password, host and port of the last successful VPN login.
 */
public class SharePreferenceVPN {
    private static final String FILE_NAME = "svpn_login";
    private final SharedPreferences sp;

    private SharePreferenceVPN(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharePreferenceVPN getInstance(Context context) {
        // Builds a new wrapper on every call. All wrappers share the same file, so a value saved
        // through one is read by the others.
        return new SharePreferenceVPN(context);
    }

    public String getAccount() {
        return sp.getString("account", "");
    }

    public void saveAccount(String account) {
        // commit writes synchronously before returning, so a get right after a save sees the new
        // value. The other savers work the same way.
        sp.edit().putString("account", account).commit();
    }

    public String getPsd() {
        return sp.getString("psd", "");
    }

    public void savePsd(String psd) {
        sp.edit().putString("psd", psd).commit();
    }

    public String getHost() {
        return sp.getString("host", "");
    }

    public void saveHost(String host) {
        sp.edit().putString("host", host).commit();
    }

    public String getPort() {
        return sp.getString("port", "");
    }

    public void savePort(String port) {
        sp.edit().putString("port", port).commit();
    }
}
