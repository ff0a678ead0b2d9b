/*
 * Gson model whose Data array gives one UserInfo per user, each with its UserId and UserName.
 * There are only getters, so values come only from parsing.
 */
package com.jh.organizationinterface.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of GetOuterUserByUserIds: the outer users asked for.
 */
public class UsserInfoMessage {
    /**
     * Stays null when the answer has no Data key, because nothing initialises it.
     */
    @SerializedName("Data")
    private List<UserInfo> data;

    public List<UserInfo> getData() {
        return data;
    }

    public static class UserInfo {
        @SerializedName("UserId")
        private String userId;
        @SerializedName("UserName")
        private String userName;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
