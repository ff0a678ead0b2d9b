/*
 * Stores the remembered C+ login in one private SharedPreferences file: the account, its encrypted
 * password and three flags. Every getInstance call wraps the same file, getters default to "" or
 * false, and each save commits synchronously. logoutClear resets the session flags in a single
 * commit.
 */
package com.jh.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved C+ account: account, encrypted password, and the remember-password, auto-login and
 * logged-in flags. com.tallelin.logincomponentinterface.file.CPlusSharePreference reads the same
 * storage through this class.
 */
public class CPlusSharePreference {
    private static final String FILE = "cplus_login_account";
    /**
     * These key strings are the names on disk; changing one makes the values saved under the old
     * name unreachable.
     */
    private static final String LOGIN_ACCOUNT = "loginAccount";
    private static final String LOGIN_PASS_ENCRYPT = "loginPassEncrypt";
    private static final String IS_REMBER_PASSWORD = "isRemberPassword";
    private static final String IS_AUTO_LOGIN = "isAutoLogin";
    private static final String IS_LOGIN = "isLogin";
    private final SharedPreferences sp;

    private CPlusSharePreference(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static CPlusSharePreference getInstance(Context context) {
        return new CPlusSharePreference(context);
    }

    public String getLoginAccount() {
        return sp.getString(LOGIN_ACCOUNT, "");
    }

    public void saveLoginAccount(String account) {
        sp.edit().putString(LOGIN_ACCOUNT, account).commit();
    }

    public String getLoginPassEncrypt() {
        // Holds whatever encrypted text the caller saved; this class does no encryption itself.
        return sp.getString(LOGIN_PASS_ENCRYPT, "");
    }

    public void saveLoginPassEncrypt(String passEncrypt) {
        sp.edit().putString(LOGIN_PASS_ENCRYPT, passEncrypt).commit();
    }

    public boolean getIsRemberPassword() {
        return sp.getBoolean(IS_REMBER_PASSWORD, false);
    }

    public void saveIsRemberPassword(boolean rember) {
        sp.edit().putBoolean(IS_REMBER_PASSWORD, rember).commit();
    }

    public boolean getIsAutoLogin() {
        return sp.getBoolean(IS_AUTO_LOGIN, false);
    }

    public void saveIsAutoLogin(boolean autoLogin) {
        sp.edit().putBoolean(IS_AUTO_LOGIN, autoLogin).commit();
    }

    public boolean getIsLogin() {
        return sp.getBoolean(IS_LOGIN, false);
    }

    public void saveIsLogin(boolean isLogin) {
        sp.edit().putBoolean(IS_LOGIN, isLogin).commit();
    }

    /**
     * On logout: not logged in, no auto-login, and the password kept only when remember-password is
     * on. The account stays for the login screen.
     */
    public void logoutClear() {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(IS_LOGIN, false);
        edit.putBoolean(IS_AUTO_LOGIN, false);
        // Reads the flag as currently stored; the edits on this editor are not applied yet.
        if (!getIsRemberPassword()) {
            edit.remove(LOGIN_PASS_ENCRYPT);
        }
        // The flag changes and any password removal are applied together in this one commit.
        edit.commit();
    }
}
