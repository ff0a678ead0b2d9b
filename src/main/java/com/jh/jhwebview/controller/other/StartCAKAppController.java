/*
 * Launches a separate app from a web-page call, but only when the running app's id matches one of
 * three configured ids; otherwise it only logs. If the target package is installed, its launch
 * intent starts it. If not, a view intent opens a download address so the package can be fetched.
 * Parameters are ignored, and the back and destroy hooks do nothing.
 */
package com.jh.jhwebview.controller.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.jh.common.app.application.AppSystem;
import com.jh.jhwebview.dto.IBusinessDeal;

public class StartCAKAppController implements IBusinessDeal{
    @Override
    public void onBack() {

    }

    @Override
    public void onStart(Activity activity, String extraParameter, String data) {
        // 仅限指定应用执行跳转
        if(!AppSystem.getInstance().getAppId().equals("YOUR_APP_ID_1")
        &&!AppSystem.getInstance().getAppId().equals("YOUR_APP_ID_2")
        &&!AppSystem.getInstance().getAppId().equals("YOUR_APP_ID_3")){
            Log.e("devlog","非食安员抽考，不执行跳转");
        }else{
            if(isAppInstalled(activity,"com.jh.bjygcy_01")){
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.jh.bjygcy_01");
                // The flags replace the target's whole task, so it opens at its launch screen and
                // not at its last state.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);// 清空目标应用已有任务栈后重新启动
                activity.startActivity(intent);
            }else{
                // ACTION_VIEW lets the system choose an app to handle the address; NEW_TASK starts
                // it in its own task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://fileserver.example/FileManage/GetFile?fileURL=APK/app.apk"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }

        }

    }

    @Override
    public void onDestory() {

    }

    /**
     * Returns true only when getPackageInfo finds the package; a not-found error is caught and
     * printed. A null or empty name skips the lookup.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        if (packagename == null || packagename.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
