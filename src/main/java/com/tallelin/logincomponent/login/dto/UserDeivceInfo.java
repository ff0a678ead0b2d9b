/*
 * Describes the account and phone sent with account-policy and picture-code requests: UserAccounts
 * plus MobileNo, MobileName and MobileType. All are plain strings that stay null until set.
 * Nothing here formats or checks them, so callers send exactly what they put in.
 */
package com.tallelin.logincomponent.login.dto;

/**
 * Device of the user sent with the account-policy and picture-code requests.
 */
public class UserDeivceInfo {
    private String UserAccounts;
    private String MobileNo;
    private String MobileName;
    private String MobileType;

    public String getUserAccounts() {
        return UserAccounts;
    }

    public void setUserAccounts(String value) {
        this.UserAccounts = value;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String value) {
        this.MobileNo = value;
    }

    public String getMobileName() {
        return MobileName;
    }

    public void setMobileName(String value) {
        this.MobileName = value;
    }

    public String getMobileType() {
        return MobileType;
    }

    public void setMobileType(String value) {
        this.MobileType = value;
    }
}
