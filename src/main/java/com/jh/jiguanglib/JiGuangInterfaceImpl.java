package com.jh.jiguanglib;

import android.content.Context;

import com.jh.jiguanginterface.interfaces.FastLoginBackInterface;
import com.jh.jiguanginterface.interfaces.JiGuangInterface;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.VerifyListener;

/**
 * One-key login through JiGuang's verification: the login token of the phone's number, or the
 * user is sent to another login.
 */
public class JiGuangInterfaceImpl implements JiGuangInterface {
    private FastLoginBackInterface callback;

    @Override
    public void initFastLogin(boolean isDebug, FastLoginBackInterface callback) {
        this.callback = callback;
    }

    @Override
    public void startFastlogin(Context context, String account, int type) {
        final FastLoginBackInterface back = callback;
        JVerificationInterface.loginAuth(context, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                if (code == 6000) {
                    back.loginSuccessBack(0, content, "");
                } else {
                    back.turnToOtherLogin();
                }
            }
        });
    }
}
