/*
 * Callback of a VPN login. loginSuccess is called when the login succeeds, and loginFail with the
 * failure's text otherwise.
 */
package com.jh.svpncomponentinterface.interfaces;

/**
 * Outcome of a VPN login request.
 */
public interface SVPNLoginStatusInterface {
    void loginSuccess();

    void loginFail(String failMsg);
}
