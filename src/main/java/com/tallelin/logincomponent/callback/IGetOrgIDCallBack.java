/*
 * GetOrgIDTask calls fail with a non-empty message, substituting its own text when it has none.
 */
package com.tallelin.logincomponent.callback;

import com.tallelin.logincomponent.verification.dto.GetOrgIdRep;

/**
 * Result of GetOrgIDTask.
 */
public interface IGetOrgIDCallBack {
    void success(GetOrgIdRep rep);

    void fail(String msg);
}
