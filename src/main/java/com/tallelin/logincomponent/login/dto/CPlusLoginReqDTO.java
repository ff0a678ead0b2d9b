/*
 * Top-level login request: the Sign string plus a nested LoginReq that carries the phone's
 * details. The caller must build Sign; this class only stores it.
 */
package com.tallelin.logincomponent.login.dto;

/**
 * C+ login request: Sign is the account, "$" and the encrypted password.
 */
public class CPlusLoginReqDTO {
    private String Sign;
    private LoginReq LoginReq;

    public String getSign() {
        return Sign;
    }

    public void setSign(String value) {
        this.Sign = value;
    }

    public LoginReq getLoginReq() {
        return LoginReq;
    }

    public void setLoginReq(LoginReq value) {
        this.LoginReq = value;
    }
}
