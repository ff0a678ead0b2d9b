/*
 * Wraps one PermissionManager in a lazily created, process-wide instance and forwards permission
 * requests and checks to it. getInstance builds the manager from the application context on the
 * first call. On every later call with a context that is not a PermissionActivity, it also records
 * whether that context is in landscape, which PermissionActivity reads back to match the caller.
 * reuqestJhPermission asks for storage and location permissions and toasts the denied ones.
 * showRationalDialog keeps at most one dialog alive and can open the system all-files-access
 * settings page.
 */
package com.jh.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.CommonDialogBuilder;
import com.jh.utils.ActivityUtils;

import java.util.HashSet;
import java.util.List;

/**
 * 权限管理者
 */
public class JHPermission {

    /**
     * 权限名称
     */
    String[] permission = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Holds only the two storage entries of permission. The getter returns this same array, so a
     * caller that writes into it changes what every later caller sees.
     */
    String[] permission_r_w = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    public String[] getPermission_r_w() {
        return permission_r_w;
    }

    // 不做权限检测的名称集合
    public static HashSet<String> permisionNonCheckMap = new HashSet<>();
    static {
        // Added once when the class loads. The set is public, static and mutable, so other code
        // can add names at runtime.
        permisionNonCheckMap.add("IntelligentMyPaper");
    }

    /**
     * 权限名称
     */
    public String[] getPermission() {
        return permission;
    }

    public void reuqestJhPermission(final Context context){
        // The request goes through the singleton built from the application context. The passed
        // context is used only to show the denial toast.
        JHPermission.getInstance(AppSystem.getInstance().getContext()).request(new PermissionOptions.Builder()
                .setPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ).build(), new PermissionListener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(List<String> permissions) {
                // PermissionTips turns the denied list into display text, which is inserted into a
                // message asking the user to turn those permissions on.
                BaseToastV.getInstance(context).showToastShort(String.format("请您开启%s权限", PermissionTips.getInstance().getTips(permissions)));

            }
        });
    }

    /**
     * 单例模式
     */
    private static JHPermission mInstance;

    /**
     * 权限管理
     */
    private PermissionManager mPermissionManager;

    /**
     * 构造
     *
     */
    private JHPermission(Context context) {
        // Keeps the application context rather than the given one, so the long-lived singleton
        // does not hold a reference to an Activity.
        mPermissionManager = new PermissionManager(context.getApplicationContext());
    }

    /**
     * 单例模式
     *
     *
     */
    public static JHPermission getInstance(Context context) {
        // Double-checked creation means only the first caller's context builds the manager. Later
        // contexts only feed the landscape flag below.
        if (mInstance == null) {
            synchronized (JHPermission.class) {
                if (mInstance == null) {
                    mInstance = new JHPermission(context);
                }
            }
        }

        /**
         * 保证能够获取到当前页面的横竖屏状态
         */
        if (context != null && mInstance.getAcpManager() != null && !(context instanceof PermissionActivity)) {
            // Runs on every call, so the flag follows the last non-PermissionActivity context
            // passed in. PermissionActivity is excluded so that its own orientation never
            // overwrites the caller's.
            mInstance.getAcpManager().setRequestActivityLandScape(ActivityUtils.isLandScape(context));
        }

        return mInstance;
    }

    /**
     * 获取管理器
     *
     *
     */
    public PermissionManager getManger() {
        return mPermissionManager;
    }

    /**
     * 请求权限
     *
     *
     */
    public void request(PermissionOptions options, PermissionListener listener) {
        if (null == options) {
            new NullPointerException("AcpOptions is null...");
        }

        if (null == listener) {
            new NullPointerException("AcpListener is null...");
        }

        // All request work happens in the manager; this wrapper keeps no request state of its own.
        mPermissionManager.request(options, listener);
    }

    public void preparePermissions(String[] permissions, Runnable runnable, String taskName) {
        // Runs the task at once, on the calling thread.
        runnable.run();
    }


    public boolean checkPermission(String[] permissions) {
        return  mPermissionManager.checkSelfPermission(permissions);
    }


    /**
     * Delegates to a different manager method than checkPermission does, so the two calls are not
     * interchangeable.
     */
    public boolean checkPermissionOnlyReturnResult(String[] permissions) {
        return  mPermissionManager.checkSelfPermissionOnlyReturnResult(permissions);
    }

    /**
     * 获取 AcpManager
     *
     */
    PermissionManager getAcpManager() {
        // Same object as getManger, but package-private; PermissionActivity uses it.
        return mPermissionManager;
    }

    /**
     * Keeps the last dialog so that the next call can dismiss it first. The method is synchronized
     * on the instance, so concurrent calls cannot interleave the dismiss and the replace.
     */
    private AlertDialog rationaleDialog;
    public synchronized void showRationalDialog(final Context context) {
        if (null != rationaleDialog) {
            rationaleDialog.dismiss();
            rationaleDialog = null;
        }
        // The dialog is built with the application context. The context argument supplies only the
        // package name and starts the settings screen.
        rationaleDialog = new CommonDialogBuilder(AppSystem.getInstance().getContext())
                .setMessage("此功能需要您授权文件访问权限，否则无法正常使用")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This action opens the system page where the user grants all-files access
                        // to the package named in the data URI.
                        Intent localIntent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        // NEW_TASK lets startActivity work even when the given context is not an
                        // Activity.
                        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localIntent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(localIntent);
                        dialog.dismiss();
                    }
                }).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // With a null context the dialog is still created and stored, and the next call will
        // dismiss it, but it is never shown.
        if (null != context) {
            rationaleDialog.show();
        }
    }

    /**
     * 存储读写权限
     */
    public static final String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
}
