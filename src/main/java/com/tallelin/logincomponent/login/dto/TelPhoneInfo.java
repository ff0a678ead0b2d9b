/*
 * Device id and model of the phone that sends the login, nested in LoginReq. Both are plain
 * strings that the caller must fill.
 */
package com.tallelin.logincomponent.login.dto;

/**
 * Phone that sends a C+ login.
 */
public class TelPhoneInfo {
    private String PhoneDeviceId;
    private String PhoneModel;

    public String getPhoneDeviceId() {
        return PhoneDeviceId;
    }

    public void setPhoneDeviceId(String value) {
        this.PhoneDeviceId = value;
    }

    public String getPhoneModel() {
        return PhoneModel;
    }

    public void setPhoneModel(String value) {
        this.PhoneModel = value;
    }
}
