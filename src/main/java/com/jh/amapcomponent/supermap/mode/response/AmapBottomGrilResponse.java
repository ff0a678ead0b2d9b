/*
 * Gson model for the response to the bottom grid panel query. An outer envelope carries the
 * message, success flag, code, data and detail strings, and wraps a ContentDTO. The ContentDTO
 * holds the grid's cascade name, the responsible user's contact details, several event and point
 * counts, and a list of UserList entries. Each @SerializedName pins the JSON key, so the Java
 * field names can change freely but the annotation strings must keep matching the server's keys
 * exactly.
 */
package com.jh.amapcomponent.supermap.mode.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AmapBottomGrilResponse {

    @SerializedName("Message")
    private String message;
    /**
     * Gson leaves this false when the "IsSuccess" key is absent, so a missing flag reads the same
     * as a failure. The getter is named isIsSuccess rather than isSuccess.
     */
    @SerializedName("IsSuccess")
    private boolean isSuccess;
    @SerializedName("Code")
    private String code;
    /**
     * Data and Detail are read as plain strings; the structured payload arrives only under
     * Content.
     */
    @SerializedName("Data")
    private String data;
    @SerializedName("Detail")
    private String detail;
    /**
     * Stays null when "Content" is missing or null in the JSON, so callers must check it before
     * reading any counts.
     */
    @SerializedName("Content")
    private ContentDTO content;

    public ContentDTO getContent() {
        return content;
    }

    public void setContent(ContentDTO content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * This ContentDTO is a separate type from AmapBottomRiskResponse.ContentDTO despite the shared
     * simple name. Code using both must import or qualify the right one.
     */
    public static class ContentDTO {

        @SerializedName("CascadeName")
        private String cascadeName;
        @SerializedName("UserName")
        private String userName;
        @SerializedName("UserPhone")
        private String userPhone;
        @SerializedName("UserHeadImg")
        private String userHeadImg;
        /**
         * Each count is a primitive int, so a key missing from the JSON reads as 0 rather than as
         * absent.
         */
        @SerializedName("PointCount")
        private int pointCount;
        @SerializedName("ToBeCheckedCount")
        private int toBeCheckedCount;
        @SerializedName("OverdueCount")
        private int overdueCount;
        @SerializedName("GridEventsCount")
        private int gridEventsCount;
        @SerializedName("PendingEventsCount")
        private int pendingEventsCount;
        @SerializedName("AlarmEventCount")
        private int alarmEventCount;
        /**
         * Null when the "UserList" key is missing, and an empty list when the key holds an empty
         * array.
         */
        @SerializedName("UserList")
        private ArrayList<UserList> userList;

        public ArrayList<UserList> getUserList() {
            return userList;
        }

        public void setUserList(ArrayList<UserList> userList) {
            this.userList = userList;
        }

        public String getCascadeName() {
            return cascadeName;
        }

        public void setCascadeName(String cascadeName) {
            this.cascadeName = cascadeName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
        }

        public int getPointCount() {
            return pointCount;
        }

        public void setPointCount(int pointCount) {
            this.pointCount = pointCount;
        }

        public int getToBeCheckedCount() {
            return toBeCheckedCount;
        }

        public void setToBeCheckedCount(int toBeCheckedCount) {
            this.toBeCheckedCount = toBeCheckedCount;
        }

        public int getOverdueCount() {
            return overdueCount;
        }

        public void setOverdueCount(int overdueCount) {
            this.overdueCount = overdueCount;
        }

        public int getGridEventsCount() {
            return gridEventsCount;
        }

        public void setGridEventsCount(int gridEventsCount) {
            this.gridEventsCount = gridEventsCount;
        }

        public int getPendingEventsCount() {
            return pendingEventsCount;
        }

        public void setPendingEventsCount(int pendingEventsCount) {
            this.pendingEventsCount = pendingEventsCount;
        }

        public int getAlarmEventCount() {
            return alarmEventCount;
        }

        public void setAlarmEventCount(int alarmEventCount) {
            this.alarmEventCount = alarmEventCount;
        }
    }

    /**
     * Unlike ContentDTO, the phone number here is bound to the key "Phone", not "UserPhone".
     */
    public static class UserList {
        @SerializedName("UserName")
        private String UserName;
        @SerializedName("Phone")
        private String Phone;
        @SerializedName("UserRole")
        private String UserRole;

        /**
         * Gson does not call this constructor when parsing, because the class has no no-argument
         * constructor. It is only for building entries in code, and the fields are filled from the
         * JSON keys directly.
         */
        public UserList(String UserName, String Phone, String UserRole) {
            this.UserName = UserName;
            this.Phone = Phone;
            this.UserRole = UserRole;
        }

        public String getUserRole() {
            return UserRole;
        }

        public void setUserRole(String userRole) {
            UserRole = userRole;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }
    }

}
