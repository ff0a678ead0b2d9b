/*
 * Getters only; the fields are filled from outside by reading the saved JSON, and they stay null
 * when it lacks them.
 */
package com.jh.qgp.bean;

import java.util.List;

/**
 * The user info saved as JSON under "user_info" in the "smart_home" preferences: the user's roles.
 */
public class UserInfoBean {
    private List<MRoleBean> mRoleBean;

    public List<MRoleBean> getMRoleBean() {
        return mRoleBean;
    }

    public static class MRoleBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
