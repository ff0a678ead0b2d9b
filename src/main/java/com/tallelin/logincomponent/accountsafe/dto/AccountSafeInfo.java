/*
 * Read-only holder for the reply. The fields have no setters, so only reflective parsing fills
 * them, and any key missing from the reply leaves its field null.
 */
package com.tallelin.logincomponent.accountsafe.dto;

import java.util.List;

/**
 * Reply of accountsPolicy/accPolicyInfo: the account's safety switches, its security phone and its
 * trusted ("commonly used") devices.
 */
public class AccountSafeInfo {
    private String commonlyUsedEquipmentValidation;
    private String messageAuthenticationCode;
    private String encryptedMobilePhoneNumber;
    /**
     * This is null, not an empty list, when the reply has no device list, so check for null before
     * iterating.
     */
    private List<UsedEquipmentInfo> commonlyUsedEquipmentList;

    public String getCommonlyUsedEquipmentValidation() {
        return commonlyUsedEquipmentValidation;
    }

    public String getMessageAuthenticationCode() {
        return messageAuthenticationCode;
    }

    public String getEncryptedMobilePhoneNumber() {
        return encryptedMobilePhoneNumber;
    }

    public List<UsedEquipmentInfo> getCommonlyUsedEquipmentList() {
        return commonlyUsedEquipmentList;
    }
}
