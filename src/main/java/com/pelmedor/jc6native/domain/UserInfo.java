/*
 * Read-only data for the user header; each field stays null when the answer omits it, so every
 * getter can return null.
 */
package com.pelmedor.jc6native.domain;

/**
 * The signed-in user as the personal page's header shows it.
 */
public class UserInfo {
    private String userName;
    private String positionName;
    private String deptName;
    private String userImg;

    public String getUserName() {
        return userName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getUserImg() {
        return userImg;
    }
}
