/*
 * Keeps the login session in one private preferences file: the login tag, identity, the last user
 * and account, the JC6 user id, a JD auth code and a pending web address. Each setter writes with
 * commit(), so the value is on disk when the call returns. Every call goes through AppSystem's
 * context, which must be set first.
 */
package com.jh.common.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * The login session of the app: who is logged in and how.
 */
public class SharedPreferencesUtil {
    /**
     * All session keys live in this one file, so clearing it clears them all together.
     */
    private static final String FILE_NAME = "jh_login_session";
    private static final String LOGIN_TAG = "login_tag";
    private static final String USER_IDENTITY = "user_identity";
    private static final String JC6_USER_ID = "jc6_login_user_id";
    private static final String LAST_USER_ID = "last_user_id";
    private static final String LAST_ACCOUNT = "last_account";
    private static final String JD_AUTH_CODE = "jd_auth_code";
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    /**
     * Fetched again on each call rather than kept, so it always uses the context AppSystem holds
     * at that moment.
     */
    private SharedPreferences sp() {
        return AppSystem.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void saveLoginTag(boolean isLogin) {
        sp().edit().putBoolean(LOGIN_TAG, isLogin).commit();
    }

    /** 2 is a C+ user. */
    public void saveUserIdentity(int identity) {
        sp().edit().putInt(USER_IDENTITY, identity).commit();
    }

    public void saveJc6LoginUserId(String userId) {
        sp().edit().putString(JC6_USER_ID, userId).commit();
    }

    public String getJc6LoginUserId() {
        return sp().getString(JC6_USER_ID, "");
    }

    /** The user that the last platform login (LoginTask) logged in. */
    public void saveLastUser(String account, String userId) {
        // The account and the user id go in one edit, so they are committed together.
        sp().edit().putString(LAST_ACCOUNT, account).putString(LAST_USER_ID, userId).commit();
    }

    public String getLastUserId() {
        return sp().getString(LAST_USER_ID, "");
    }

    /** Auth code of a JD single sign-on waiting to be used; "" when there is none. */
    public String getJDAUTHCODE() {
        return sp().getString(JD_AUTH_CODE, "");
    }

    /** The web address a push notice left to open (MyReceiver); "" once it is opened. */
    public void saveToWebUrl(String url) { sp().edit().putString("to_web_url", url).commit(); }

    public boolean getLoginTag() {
        return sp().getBoolean(LOGIN_TAG, false);
    }

    /** A string kept by another part of the app in its own preferences file; "" when there is none. */
    public String getSharedData(String fileName, String key) {
        // Reads a different file than the session file, so doClearSession does not touch it.
        return AppSystem.getInstance().getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    /** Ends the session: nobody is logged in any more. */
    public void doClearSession() {
        // Clears every key in the session file, including the JC6 user id, the identity, the JD
        // auth code and any pending web address.
        sp().edit().clear().commit();
    }
}
