/*
 * Receives a verified server's configuration on success, or an error message on failure.
 */
package com.tallelin.logincomponent.callback;

import com.tallelin.logincomponent.verification.dto.ServiceVerificationRep;

/**
 * Result of ServiceVerificationTask.
 */
public interface IServiceVerificationCallBack {
    void success(ServiceVerificationRep rep);

    void fail(String msg);
}
