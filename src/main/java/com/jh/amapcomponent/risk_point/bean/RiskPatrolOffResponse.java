/*
 * Same IsSuccess and Message keys as the location answer but without Code, and its getter is
 * plainly isSuccess().
 */
package com.jh.amapcomponent.risk_point.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to closing a patrol record.
 */
public class RiskPatrolOffResponse {
    @SerializedName("IsSuccess")
    private boolean isSuccess;
    @SerializedName("Message")
    private String message;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }
}
