/*
 * Read-only answer: fields come from the capitalised JSON keys named in @SerializedName, and there
 * are no setters.
 */
package com.jh.amapcomponent.risk_point.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a location: Code "2" says the patrol has ended.
 */
public class RiskPatrolLocationResponse {
    @SerializedName("IsSuccess")
    private boolean isSuccess;
    @SerializedName("Message")
    private String message;
    @SerializedName("Code")
    private String code;

    /**
     * The doubled Is follows the field name isSuccess.
     */
    public boolean isIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
