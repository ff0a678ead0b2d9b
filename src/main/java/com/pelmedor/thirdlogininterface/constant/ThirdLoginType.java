/*
 * The declaration order sets the iteration order of the EnumMap keys in ThirdLoginView.
 */
package com.pelmedor.thirdlogininterface.constant;

/**
 * The entries of the third-party login view.
 */
public enum ThirdLoginType {
    wechatLogiin, onekeyLogin, companyLogin, pwdLogin, msgcodeLogin
}
