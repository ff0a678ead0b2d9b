/*
 * Plain holder of four strings for a JD sign-on: access token, consumer key, openid and phone
 * model. Each stays null until set, and nothing here checks or fills them.
 */
package com.tallelin.logincomponent.login.dto;

/**
 * Single sign-on data of a JD login.
 */
public class JDLoginRepDTO {
    private String access_token;
    private String oauth_consumer_key;
    private String openid;
    private String phoneModel;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String value) {
        this.access_token = value;
    }

    public String getOauth_consumer_key() {
        return oauth_consumer_key;
    }

    public void setOauth_consumer_key(String value) {
        this.oauth_consumer_key = value;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String value) {
        this.openid = value;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String value) {
        this.phoneModel = value;
    }
}
