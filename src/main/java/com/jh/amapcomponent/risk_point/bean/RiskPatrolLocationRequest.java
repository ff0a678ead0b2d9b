/*
 * Mutable bean filled through its setters before it is sent; unlike the responses, none of its
 * fields has a @SerializedName. RiskPatrolOffRequest reuses every field for closing the record.
 */
package com.jh.amapcomponent.risk_point.bean;

/**
 * Adds a location to an open patrol record, with the walk so far.
 */
public class RiskPatrolLocationRequest {
    private String orgId;
    private String appId;
    private String userId;
    /**
     * The id that RiskPatrolOnResponse's content returned for the open record.
     */
    private String recordId;
    /**
     * The timeString that the presenter receives.
     */
    private String useTime;
    /**
     * distance and stepNumber are the walk's totals so far, not the gain since the last location.
     */
    private double distance;
    private int stepNumber;
    /**
     * The location being added.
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

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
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
