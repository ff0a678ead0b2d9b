/*
 * Wrapper whose only content is the sending phone's details; it is nested inside CPlusLoginReqDTO.
 */
package com.tallelin.logincomponent.login.dto;

/**
 * Extra data of a C+ login request.
 */
public class LoginReq {
    private TelPhoneInfo TelPhoneInfo;

    public TelPhoneInfo getTelPhoneInfo() {
        return TelPhoneInfo;
    }

    public void setTelPhoneInfo(TelPhoneInfo value) {
        this.TelPhoneInfo = value;
    }
}
