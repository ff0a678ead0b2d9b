/*
 * Read-only holder with no setters; every field stays null unless reflective parsing fills it.
 */
package com.tallelin.logincomponent.accountsafe.dto;

/**
 * A trusted device of the account; the name comes URL-encoded.
 */
public class UsedEquipmentInfo {
    private String policyId;
    private String deviceIdentifier;
    private String deviceName;

    public String getPolicyId() {
        return policyId;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
