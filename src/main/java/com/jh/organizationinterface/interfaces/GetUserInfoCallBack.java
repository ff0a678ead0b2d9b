/*
 * Receives either the parsed user info answer or an error message.
 */
package com.jh.organizationinterface.interfaces;

import com.jh.organizationinterface.data.UsserInfoMessage;

public interface GetUserInfoCallBack {
    void success(UsserInfoMessage data);

    void fail(String err);
}
