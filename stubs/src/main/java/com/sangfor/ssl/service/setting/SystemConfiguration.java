/*
 * Stand-in for the Sangfor SSL VPN SDK's com.sangfor.ssl.service.setting.SystemConfiguration (the
 * SDK is served by no registry): holds the session id the gateway gave at login. Not part of the app.
 */
package com.sangfor.ssl.service.setting;

public class SystemConfiguration {
    private static final SystemConfiguration instance = new SystemConfiguration();
    private volatile String sessionId = "";

    public static SystemConfiguration getInstance() {
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** Set by SangforAuth when the gateway accepts the login. */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
