/*
 * The request body of a platform login: one user-data object, sent as JSON under the UserInfoDTO
 * key.
 */
package com.jh.common.login.bean;

/**
 * Platform (CBC) login request.
 */
public class ActivationUserReq {
    private UserInfoFCDTO UserInfoDTO;

    public UserInfoFCDTO getUserInfoDTO() {
        return UserInfoDTO;
    }

    public void setUserInfoDTO(UserInfoFCDTO value) {
        this.UserInfoDTO = value;
    }
}
