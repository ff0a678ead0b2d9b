/*
 * The presenter treats a null or empty Content as a failure even when IsSuccess is true, and then
 * reports Message instead.
 */
package com.jh.precisecontrolcom.reformmanger.net.response;

/**
 * The answer to an export: the address of the file made.
 */
public class ResReformExport {
    private boolean IsSuccess;
    private String Message;
    private String Content;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public String getContent() {
        return Content;
    }
}
