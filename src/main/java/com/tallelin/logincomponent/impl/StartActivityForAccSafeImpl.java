/*
 * Opens the account safety management screen from the given activity, with no extras or flags.
 */
package com.tallelin.logincomponent.impl;

import android.app.Activity;
import android.content.Intent;

import com.tallelin.logincomponent.accountsafe.activity.AccountSafetyManagerActivity;
import com.tallelin.logincomponentinterface.interfaces.IStartActivityForAccSafe;

/**
 * Description : 跳转到账户安全页面实现类
 */

public class StartActivityForAccSafeImpl implements IStartActivityForAccSafe{

    @Override
    public void startActivityForAccSafe(Activity activity) {
        // The caller is not finished, so it stays on the back stack.
        Intent intent = new Intent(activity, AccountSafetyManagerActivity.class);
        activity.startActivity(intent);
    }
}
