/*
 * Single-method callback that gets a flag when the picker closes.
 */
package com.jh.organizationinterface.interfaces;

/**
 * Told when the organisation picker closes.
 */
public interface OrganizationDisCallBack {
    void onDismiss(boolean dismissed);
}
