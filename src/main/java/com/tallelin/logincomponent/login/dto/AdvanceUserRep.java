/*
 * Holds the reply that AdvanceUserTask parses from the advance-user request; IsSuccess decides
 * whether that task calls its callback's success or passes Message to fail as the error text.
 */
package com.tallelin.logincomponent.login.dto;

public class AdvanceUserRep {
    private boolean IsSuccess;
    private String Message;
    private String StatusCode;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }
}
