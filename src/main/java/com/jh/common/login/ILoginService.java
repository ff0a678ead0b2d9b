/*
 * Answers whether a platform login holds and who it logged in, and ends the session. Everything it
 * does is read from or written to SharedPreferencesUtil's session file; the last login type lives
 * only in memory.
 */
package com.jh.common.login;

import android.content.Context;

/**
 * The app's login service.
 */
public class ILoginService {
    /**
     * Created eagerly with a private constructor, so getIntance always returns this one object.
     */
    private static final ILoginService instance = new ILoginService();
    private ULoginStatus lastLoginType;

    private ILoginService() {
    }

    public static ILoginService getIntance() {
        return instance;
    }

    public void setLastLoginType(ULoginStatus lastLoginType) {
        this.lastLoginType = lastLoginType;
    }

    /** Id of the user that the last platform login logged in; "" when nobody is. */
    public String getLastUserId() {
        return SharedPreferencesUtil.getInstance().getLastUserId();
    }

    /** True while a platform login (LoginTask) holds. */
    public boolean isUserLogin() {
        // True after LoginTask saves its tag; false once logout clears the file, because false is
        // the default.
        return SharedPreferencesUtil.getInstance().getLoginTag();
    }

    /** Ends the platform session. */
    public void logout(Context context) {
        // logout forgets the login type and wipes every key in the session file, not only the user
        // id.
        lastLoginType = null;
        SharedPreferencesUtil.getInstance().doClearSession();
    }
}
