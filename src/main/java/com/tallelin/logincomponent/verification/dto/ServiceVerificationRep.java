/*
 * Holds a verified server's settings: app id, CCP and file servers, deployment type, and WeChat
 * host and port, with IsSuccess and Message for the outcome. Every setting is a string that stays
 * null until set.
 */
package com.tallelin.logincomponent.verification.dto;

/**
 * Configuration of a verified server.
 */
public class ServiceVerificationRep {
    /**
     * Defaults to false, so an object that was never filled reads as a failed verification.
     */
    private boolean IsSuccess;
    private String Message;
    private String Appid;
    private String CcpServer;
    private String FileServer;
    private String JinhetongDeployType;
    private String WeChatHost;
    /**
     * This is a string, so it must be parsed before use as a number. Integer.parseInt turns "8080"
     * into 8080 and throws on empty or null text.
     */
    private String WeChatPort;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean value) {
        this.IsSuccess = value;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        this.Message = value;
    }

    public String getAppid() {
        return Appid;
    }

    public void setAppid(String value) {
        this.Appid = value;
    }

    public String getCcpServer() {
        return CcpServer;
    }

    public void setCcpServer(String value) {
        this.CcpServer = value;
    }

    public String getFileServer() {
        return FileServer;
    }

    public void setFileServer(String value) {
        this.FileServer = value;
    }

    public String getJinhetongDeployType() {
        return JinhetongDeployType;
    }

    public void setJinhetongDeployType(String value) {
        this.JinhetongDeployType = value;
    }

    public String getWeChatHost() {
        return WeChatHost;
    }

    public void setWeChatHost(String value) {
        this.WeChatHost = value;
    }

    public String getWeChatPort() {
        return WeChatPort;
    }

    public void setWeChatPort(String value) {
        this.WeChatPort = value;
    }
}
