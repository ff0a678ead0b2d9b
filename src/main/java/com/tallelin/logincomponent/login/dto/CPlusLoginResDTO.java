/*
 * Login reply holding the outcome, a message, the app server, the iwcode, an extra security string
 * and the nested account.
 */
package com.tallelin.logincomponent.login.dto;

/**
 * C+ login response. Success 0 means the login was refused and Mes says why.
 */
public class CPlusLoginResDTO {
    /**
     * This int defaults to 0 when the reply never sets it, which reads the same as a refusal. An
     * empty reply therefore looks refused, not accepted.
     */
    private int Success;
    private String Mes;
    private String AppServer;
    private String Iwcode;
    private String SecurityOther;
    /**
     * This is null when the reply has no account, so check it before reading the user id.
     */
    private AccountInfo AccountInfo;

    public int getSuccess() {
        return Success;
    }

    public void setSuccess(int value) {
        this.Success = value;
    }

    public String getMes() {
        return Mes;
    }

    public void setMes(String value) {
        this.Mes = value;
    }

    public String getAppServer() {
        return AppServer;
    }

    public void setAppServer(String value) {
        this.AppServer = value;
    }

    public String getIwcode() {
        return Iwcode;
    }

    public void setIwcode(String value) {
        this.Iwcode = value;
    }

    public String getSecurityOther() {
        return SecurityOther;
    }

    public void setSecurityOther(String value) {
        this.SecurityOther = value;
    }

    public AccountInfo getAccountInfo() {
        return AccountInfo;
    }

    public void setAccountInfo(AccountInfo value) {
        this.AccountInfo = value;
    }
}
