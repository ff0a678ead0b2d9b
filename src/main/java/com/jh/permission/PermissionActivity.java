/*
 * Transparent, non-touchable host screen that runs a step of the permission flow and hands system
 * callbacks to the shared PermissionManager. onCreate first matches the caller's landscape state,
 * using the flag JHPermission.getInstance stored. On a fresh creation it then starts the manager's
 * rationale check, using the once-only variant on a cold start. New intents run the check again.
 * Permission results and activity results go to the same manager.
 */
package com.jh.permission;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.jh.multidex.MultiDexApplication;
import com.jh.utils.ActivityCore;
import com.jh.utils.ActivityUtils;

public class PermissionActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Android 8.0 rejects a fixed orientation on translucent or floating activities, so the
        // helper runs before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityCore.isTranslucentOrFloating(this)) {
            boolean result = ActivityCore.fixOrientation(this);
            Log.e("PermissionActivity", "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);

        // Not-touchable lets touches pass through this window to whatever lies beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // 设置状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Switches to landscape only when the caller was landscape and this screen is not. The
        // call goes through the override below.
        if (JHPermission.getInstance(this).getAcpManager().getRequestActivityLandScape() && !ActivityUtils.isLandScape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Skipped when the activity is recreated, for example after the rotation above, so the
        // check does not start twice.
        if (null == savedInstanceState) {
            // The static flag is cleared here, so only the first creation after a cold start uses
            // the once-only check.
            if (MultiDexApplication.isColdStart) {// 冷启动
                MultiDexApplication.isColdStart = false;
                JHPermission.getInstance(this).getAcpManager().checkRequestPermissionRationaleOnce(this);
            } else {
                JHPermission.getInstance(this).getAcpManager().checkRequestPermissionRationale(this);
            }
            Log.e("kkkkkk","权限申请onCreate");
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {

        // Drops orientation requests on 8.0 translucent or floating windows, including the
        // landscape request from onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityCore.isTranslucentOrFloating(this)) {
            Log.e("PermissionActivity", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("kkkkkk","权限申请onNewIntent");
        // An existing instance that receives an intent does not run onCreate again, so the check
        // is repeated here.
        JHPermission.getInstance(this).getAcpManager().checkRequestPermissionRationale(this);
    }

    /**
     * 权限请求结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        // The framework handler runs first, then the manager gets the same code, names and
        // results.
        JHPermission.getInstance(this).getAcpManager().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 页面返回结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JHPermission.getInstance(this).getAcpManager().onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "权限回调");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
