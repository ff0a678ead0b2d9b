/*
 * Starts the VPN SDK during app start-up, but only after the phone-state permission is granted.
 * initApp posts a task to the main thread, which asks JHPermission for READ_PHONE_STATE. On grant
 * it hands the application to IVpnDelegateImpl.initSDK; on denial nothing happens, so initSDK is
 * never called.
 */
package com.jh.svpncomponent;

import android.Manifest;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.jh.common.app.application.AppSystem;
import com.jh.component.AppInit;
import com.jh.permission.JHPermission;
import com.jh.permission.PermissionListener;
import com.jh.permission.PermissionOptions;
import com.jh.svpncomponent.impl.IVpnDelegateImpl;

import java.util.List;

/**
 * Description：svpn
 */
public class SVPNAppInit implements AppInit {

    /**
     * Bound to the main looper, so the permission request runs on the UI thread after initApp
     * returns.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void initApp(final Application application, String businessCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JHPermission.getInstance(AppSystem.getInstance().getContext()).request(new PermissionOptions.Builder()
                        .setPermissions(Manifest.permission.READ_PHONE_STATE)
                        .build(), new PermissionListener() {
                    @Override
                    public void onGranted() {
                        // 初始化VPN SDK
                        IVpnDelegateImpl.getInstance().initSDK(application);
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {

                    }
                });

            }
        });
    }
}
