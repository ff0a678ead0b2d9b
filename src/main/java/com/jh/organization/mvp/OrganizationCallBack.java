/*
 * Callback pair receiving either an organization response or an error string.
 */
package com.jh.organization.mvp;

import com.jh.organization.api.OrganizationResponseDTO;

public interface OrganizationCallBack {

	void success(OrganizationResponseDTO response);

	void fail(String error);
}
