package com.jh.organization.api;

import com.google.gson.annotations.SerializedName;
import com.jh.net.bean.ResponseDTO;
import com.jh.organizationinterface.data.OrganizationResponseData;

public class OrganizationResponseDTO extends ResponseDTO {
    @SerializedName("Data")
    private OrganizationResponseData data;
    @SerializedName("InvokeId")
    private String invokeId;
    @SerializedName("IsCompleted")
    private boolean isCompleted;
    @SerializedName("ExceptionMsg")
    private String exceptionMsg;

    public OrganizationResponseData getData() {
        return data;
    }

    public void setData(OrganizationResponseData data) {
        this.data = data;
    }

    public String getInvokeId() {
        return invokeId;
    }

    public void setInvokeId(String invokeId) {
        this.invokeId = invokeId;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }
}
