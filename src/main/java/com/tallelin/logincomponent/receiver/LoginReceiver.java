/*
 * Handles the com.jh.login.broadcast action by reading the login_content int extra, which defaults
 * to -1. A value of 5 opens the login screen, but only while the network is connected. A value of
 * 2 logs the user out. Other values and actions are ignored.
 */
package com.tallelin.logincomponent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jh.utils.NetUtils;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;
import com.tallelin.logincomponent.impl.CPlusLogout;

public class LoginReceiver extends BroadcastReceiver {

    public LoginReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("c-plus","LoginReceiver----");
        if ("com.jh.login.broadcast".equals(action)) {
            int content = intent.getIntExtra("login_content", -1);
            Log.e("c-plus","LoginReceiver----"+content);
            if(content==5&& NetUtils.isNetworkConnected(context)){
                CPlusLoginActivity.startActivity(context);
            }else if(content==2){
                CPlusLogout.Logout(context);
            }

        }
    }
}
