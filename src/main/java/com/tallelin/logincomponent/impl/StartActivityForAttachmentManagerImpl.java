/*
 * Opens FileManagerActivity from the given activity, with no extras or flags.
 */
package com.tallelin.logincomponent.impl;

import android.app.Activity;
import android.content.Intent;

import com.tallelin.logincomponent.activity.FileManagerActivity;
import com.tallelin.logincomponentinterface.interfaces.IStartActivityForAttachmentManager;

/**
 * Description : 跳转到附件存储空间选择页面实现类
 */

public class StartActivityForAttachmentManagerImpl implements IStartActivityForAttachmentManager{

    @Override
    public void startActivityForAttachmentManager(Activity activity) {
        // The caller is not finished, so back returns to it.
        Intent intent = new Intent(activity, FileManagerActivity.class);
        activity.startActivity(intent);
    }
}
