/*
 * Event object carrying a status flag, the organisation answer and the index of the selected
 * organisation. Each value is filled through its setter.
 */
package com.jh.organizationinterface.event;

import com.jh.organizationinterface.data.OrganizationResponseData;

/**
 * Posted when the user's organisations or the selected one change.
 */
public class OrganizationEvent {
    private boolean status;
    private OrganizationResponseData data;
    private int position;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public OrganizationResponseData getData() {
        return data;
    }

    public void setData(OrganizationResponseData data) {
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
