/*
 * Request body that pairs an account with a third-party key. The account must already carry its
 * iwcode prefix, because nothing here adds it.
 */
package com.tallelin.logincomponent.login.dto;

/**
 * Advance-user request: the iwcode-prefixed account and the third-party key.
 */
public class AdvanceUserReq {
    private String Account;
    private String ThirdKey;

    public String getAccount() {
        return Account;
    }

    public void setAccount(String value) {
        this.Account = value;
    }

    public String getThirdKey() {
        return ThirdKey;
    }

    public void setThirdKey(String value) {
        this.ThirdKey = value;
    }
}
