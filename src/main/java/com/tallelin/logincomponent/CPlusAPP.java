/*
 * Implements the AppInit startup hook: it registers PageFinished as an operation class with
 * JHWebReflection, then registers a LoginReceiver on the application's LocalBroadcastManager.
 */
package com.tallelin.logincomponent;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jh.component.AppInit;
import com.tallelin.logincomponent.receiver.LoginReceiver;
import com.tallelin.logincomponent.reflcet.JHWebReflection;
import com.tallelin.logincomponent.utils.PageFinished;

/**
 * C+APP初始化
 */
public class CPlusAPP implements AppInit {
    @Override
    public void initApp(Application application, String s) {
        //注册 JH WEB 操作类
        JHWebReflection.registerOperationClass(PageFinished.class);
        initReceive(application);
    }

    /**
     * 广播
     * @param application
     */
    private void initReceive(Context application) {
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(application);
        // Only local broadcasts whose action is exactly "com.jh.login.broadcast" reach
        // LoginReceiver; broadcasts sent through the global Context.sendBroadcast do not.
        IntentFilter intentFilter = new IntentFilter("com.jh.login.broadcast");
        LoginReceiver loginReceiver = new LoginReceiver();
        mLocalBroadcastManager.registerReceiver(loginReceiver, intentFilter);
    }



}
