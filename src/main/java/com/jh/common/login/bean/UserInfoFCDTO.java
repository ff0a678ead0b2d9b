/*
 * Carries the fields of a login or activation request. They are named after the server's JSON
 * keys, which is why they start with capitals. LoginTask sends it inside ActivationUserReq. A
 * field that is never set stays at the Java default: IsRegister is 0 and the strings are null.
 */
package com.jh.common.login.bean;

/**
 * User data of a platform (CBC) login or activation; IsRegister 1 activates the account with TelPhone and AuthCode.
 */
public class UserInfoFCDTO {
    private String Account;
    private String AuthCode;
    private String TelPhone;
    private String ThirdKey;
    private int IsRegister;
    private String AppId;
    private String AccountSrc;

    public String getAccount() {
        return Account;
    }

    public void setAccount(String value) {
        this.Account = value;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String value) {
        this.AuthCode = value;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String value) {
        this.TelPhone = value;
    }

    public String getThirdKey() {
        return ThirdKey;
    }

    public void setThirdKey(String value) {
        this.ThirdKey = value;
    }

    public int getIsRegister() {
        return IsRegister;
    }

    public void setIsRegister(int value) {
        this.IsRegister = value;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String value) {
        this.AppId = value;
    }

    public String getAccountSrc() {
        return AccountSrc;
    }

    public void setAccountSrc(String value) {
        this.AccountSrc = value;
    }
}
