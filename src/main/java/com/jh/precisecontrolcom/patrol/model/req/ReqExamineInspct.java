/*
 * Setter-only request model that holds the app id and the inspection option task id to look up.
 */
package com.jh.precisecontrolcom.patrol.model.req;

/**
 * Request for the detail of an inspection option task.
 */
public class ReqExamineInspct {
    private String AppId;
    private String InspectOptionTaskId;

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setInspectOptionTaskId(String inspectOptionTaskId) {
        InspectOptionTaskId = inspectOptionTaskId;
    }
}
