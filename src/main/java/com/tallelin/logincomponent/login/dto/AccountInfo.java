/*
 * Identity of a logged-in C+ user: user id, user name and SaaS organisation id. Each stays null
 * until set.
 */
package com.tallelin.logincomponent.login.dto;

/**
 * Account of a logged-in C+ user.
 */
public class AccountInfo {
    private String UserId;
    private String UserName;
    private String SaasOrgId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String value) {
        this.UserId = value;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String value) {
        this.UserName = value;
    }

    public String getSaasOrgId() {
        return SaasOrgId;
    }

    public void setSaasOrgId(String value) {
        this.SaasOrgId = value;
    }
}
