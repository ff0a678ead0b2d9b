/*
 * Mutable bean set field by field before the start request; it carries the risk point and first
 * location but no record id, since the answer supplies that.
 */
package com.jh.amapcomponent.risk_point.bean;

/**
 * Starts (or resumes) the user's patrol record at a risk point, from the first location.
 */
public class RiskPatrolOnRequest {
    private String orgId;
    private String appId;
    private String userId;
    /**
     * Names the risk point whose record is opened or resumed.
     */
    private String markId;
    /**
     * Passed as an int, unlike the string ids.
     */
    private int businessId;
    /**
     * The first location, sent with the start so the record begins there.
     */
    private double latitude;
    private double longitude;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMarkId() {
        return markId;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
