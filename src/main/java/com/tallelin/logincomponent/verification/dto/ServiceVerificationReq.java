/*
 * Request to verify a server. Domain, account and password are plain strings stored exactly as
 * set, and nothing here checks them.
 */
package com.tallelin.logincomponent.verification.dto;

/**
 * Server configuration to verify: the server address, an account and its password.
 */
public class ServiceVerificationReq {
    private String Domain;
    private String Account;
    private String Password;

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String value) {
        this.Domain = value;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String value) {
        this.Account = value;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String value) {
        this.Password = value;
    }
}
