package com.jh.jiguanginterface.interfaces;

/**
 * Answers of the one-key (fast) login.
 */
public interface FastLoginBackInterface {
    void loginSuccessBack(int needBind, String loginValue, String upgradeUrl);

    /** The one-key login page was closed. */
    void closeFaskLogin();

    /** The user must log in another way. */
    void turnToOtherLogin();
}
