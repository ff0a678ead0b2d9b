/*
 * Is the C+ login screen under an enterprise-login name. startActivity opens it with a plain
 * intent that carries no extras.
 */
package com.jh.common.enterpriselogin.activity;

import android.content.Context;
import android.content.Intent;

import com.tallelin.logincomponent.activity.CPlusLoginActivity;

/**
 * Enterprise account login: the C+ login screen, which signs in with the enterprise's (C+) account.
 */
public class LoginEnterpriseActivity extends CPlusLoginActivity {

    public static void startActivity(Context context, String account, int type) {
        context.startActivity(new Intent(context, LoginEnterpriseActivity.class));
    }
}
