/*
 * Receives either the parsed saasUserInfo answer or an error message.
 */
package com.pelmedor.jc6native.Interface;

import com.pelmedor.jc6native.domain.UserResultInfo;

/**
 * Result of the user info request.
 */
public interface IUserInfoCallBack {
    void success(UserResultInfo result);

    void fail(String errMsg);
}
