/*
 * Request data for an SMS code, with setters only. The field names keep their capitals because
 * they become the JSON keys when GetCaptchaTask serializes the request.
 */
package com.jh.common.regisiter.bean;

/**
 * The phone (NewAccount) an SMS code is asked for, with the picture captcha's text.
 */
public class ChangeAccountAuthCodeNewDTO {
    private String AuthCode;
    private int GenAuthCodeType;
    private String NewAccount;
    private String PicAuthCode;

    public void setAuthCode(String authCode) {
        this.AuthCode = authCode;
    }

    public void setGenAuthCodeType(int genAuthCodeType) {
        this.GenAuthCodeType = genAuthCodeType;
    }

    public void setNewAccount(String newAccount) {
        this.NewAccount = newAccount;
    }

    public void setPicAuthCode(String picAuthCode) {
        this.PicAuthCode = picAuthCode;
    }
}
