/*
 * Wraps UserInfo; getUserInfo returns null when the answer lacks it.
 */
package com.pelmedor.jc6native.domain;

/**
 * The answer of api/login/saasUserInfo.
 */
public class UserResultInfo {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
