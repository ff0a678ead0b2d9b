/*
 * Wraps the common library's preference object so that the login component exposes only the saved
 * login account.
 */
package com.tallelin.logincomponentinterface.file;

import android.content.Context;

/**
 * The login component's name for the C+ account preferences. It keeps no storage of its own:
 * every call reads com.jh.common.utils.CPlusSharePreference.
 */
public class CPlusSharePreference {
    private final com.jh.common.utils.CPlusSharePreference delegate;

    private CPlusSharePreference(com.jh.common.utils.CPlusSharePreference delegate) {
        this.delegate = delegate;
    }

    public static CPlusSharePreference getInstance(Context context) {
        // Each call creates a new wrapper around whatever the common class's getInstance returns;
        // no wrapper is cached here.
        return new CPlusSharePreference(com.jh.common.utils.CPlusSharePreference.getInstance(context));
    }

    public String getLoginAccount() {
        return delegate.getLoginAccount();
    }
}
