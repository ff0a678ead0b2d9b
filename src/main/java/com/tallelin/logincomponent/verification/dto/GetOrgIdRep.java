/*
 * Owner reply of GetOrgIdByAppId, parsed by GetOrgIDTask. That task treats IsSuccess false as a
 * failure and reports Message, or its own text when Message is empty. OwnerId and OwnerType are
 * passed on as received.
 */
package com.tallelin.logincomponent.verification.dto;

/**
 * Owner (organisation) of an app id.
 */
public class GetOrgIdRep {
    private boolean IsSuccess;
    private String Message;
    private String OwnerId;
    private int OwnerType;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean value) {
        this.IsSuccess = value;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        this.Message = value;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(String value) {
        this.OwnerId = value;
    }

    public int getOwnerType() {
        return OwnerType;
    }

    public void setOwnerType(int value) {
        this.OwnerType = value;
    }
}
