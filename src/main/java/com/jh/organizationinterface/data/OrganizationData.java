/*
 * Gson model of one organisation. The outer id, inner id and app name come only from the JSON keys
 * given. The select flag is also read from JSON, but setSelect can change it later without
 * building a new object.
 */
package com.jh.organizationinterface.data;

import com.google.gson.annotations.SerializedName;

/**
 * One organisation of the user (an entry of GetMyAppList); "select" marks the one picked in the app.
 */
public class OrganizationData {
    @SerializedName("OuterOrgId")
    private String outerOrgId;
    @SerializedName("InnerOrgId")
    private String innerOrgId;
    @SerializedName("AppName")
    private String appName;
    @SerializedName("select")
    private boolean select;

    public String getOuterOrgId() {
        return outerOrgId;
    }

    public String getInnerOrgId() {
        return innerOrgId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
