/*
 * Stand-in for the WeChat Open SDK's sign-in (IWXAPI.sendReq with a SendAuth request, answered
 * through IWXAPIEventHandler.onResp): WeChat is a sign-in service that does not run here. It answers
 * as WeChat does for a user who has not signed in to WeChat on this device: authorisation denied
 * (errCode ERR_AUTH_DENIED), no code.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IWXAPI {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;
    public static final int ERR_AUTH_DENIED = -4;

    /** The answer to a sign-in request: the error code, its text, and on ERR_OK the code to exchange. */
    public interface IWXAPIEventHandler {
        void onResp(int errCode, String errStr, String code);
    }

    public IWXAPI(Context context) {
    }

    /** Asks WeChat to sign the user in; the answer comes later, on the main thread. */
    public boolean sendAuthReq(String scope, final IWXAPIEventHandler handler) {
        // Ignores scope, which WeChat's SDK sends on in its SendAuth request; every call gets the
        // same denial.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onResp(ERR_AUTH_DENIED, "微信未登录", null);
            }
        });
        return true;
    }
}
