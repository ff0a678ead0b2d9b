/*
 * Mutable event bean: every flag is false and context is null until the sender sets them, and
 * receivers read them back through the getters.
 */
package com.jh.svpncomponentinterface;

import android.content.Context;

/**
 * Result of a VPN login, posted through EventControler.
 */
public class SVPNConnectEvent {
    private boolean success;
    /**
     * Holds the Context, so an event kept after delivery also keeps that Context reachable.
     */
    private Context context;
    private boolean backstageLogin;
    private boolean autoLogin;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** The context that asked for the login. */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isBackstageLogin() {
        return backstageLogin;
    }

    public void setBackstageLogin(boolean backstageLogin) {
        this.backstageLogin = backstageLogin;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
