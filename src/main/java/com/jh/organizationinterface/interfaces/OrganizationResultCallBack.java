/*
 * One call delivers the status, the whole organisation answer and the selected index together.
 */
package com.jh.organizationinterface.interfaces;

import com.jh.organizationinterface.data.OrganizationResponseData;

/**
 * The user's organisations and the position of the selected one.
 */
public interface OrganizationResultCallBack {
    void onResultCallBack(boolean status, OrganizationResponseData data, int position);
}
