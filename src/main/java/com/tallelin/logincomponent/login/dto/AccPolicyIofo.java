/*
 * Holds the account policy reply. Every value, flags included, is kept as a String, so callers
 * compare text rather than numbers. A missing key leaves its field null.
 */
package com.tallelin.logincomponent.login.dto;

/**
 * Account policy of a user and device (JHSoft.WCF/accountsPolicy/getAccPolicyInfo). Status "1" is success.
 */
public class AccPolicyIofo {
    /**
     * This may be null when unset, so compare with "1".equals(getStatus()) rather than calling
     * equals on the field, which would throw a NullPointerException.
     */
    private String Status;
    private String Message;
    private String ClearData;
    private String EquipmentValidation;
    private String IsValidLogin;
    private String MessageAuthentication;
    /**
     * Kept exactly as set; this class neither decrypts nor masks it.
     */
    private String EncryptedPhone;
    private String UserMobile;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String value) {
        this.Status = value;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        this.Message = value;
    }

    public String getClearData() {
        return ClearData;
    }

    public void setClearData(String value) {
        this.ClearData = value;
    }

    public String getEquipmentValidation() {
        return EquipmentValidation;
    }

    public void setEquipmentValidation(String value) {
        this.EquipmentValidation = value;
    }

    public String getIsValidLogin() {
        return IsValidLogin;
    }

    public void setIsValidLogin(String value) {
        this.IsValidLogin = value;
    }

    public String getMessageAuthentication() {
        return MessageAuthentication;
    }

    public void setMessageAuthentication(String value) {
        this.MessageAuthentication = value;
    }

    public String getEncryptedPhone() {
        return EncryptedPhone;
    }

    public void setEncryptedPhone(String value) {
        this.EncryptedPhone = value;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String value) {
        this.UserMobile = value;
    }
}
