/*
 * Holds one pending request at a time. request stores the options and listener; if everything is
 * already granted it finishes at once, and otherwise it starts PermissionActivity.
 * checkRequestPermissionRationale, given that activity, asks the system for whatever is still
 * missing. The answer returns through onRequestPermissionsResult, or through onActivityResult
 * after a settings page. Every outcome passes through finish, which clears the pending request and
 * closes the stored activity before the listener is told, so each listener is called at most once.
 * The methods that touch the pending state are synchronized.
 */
package com.jh.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs permission requests: permissions already granted are answered at once; the others are asked
 * for from PermissionActivity, which hands the user's answer back here.
 */
public class PermissionManager {
    /**
     * Marks system permission results as belonging to this manager; results with any other code
     * are ignored.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x38;

    private final Context mContext;
    /**
     * Together with mListener this is the pending request; both are null when nothing is pending.
     */
    private PermissionOptions mOptions;
    private PermissionListener mListener;
    private boolean requestActivityLandScape;
    /**
     * The activity that asked the system; finish closes it and drops the reference.
     */
    private Activity mActivity;

    PermissionManager(Context context) {
        mContext = context;
    }

    void setRequestActivityLandScape(boolean landScape) {
        requestActivityLandScape = landScape;
    }

    boolean getRequestActivityLandScape() {
        return requestActivityLandScape;
    }

    /**
     * A new request replaces any pending one without telling the old listener. An empty permission
     * array leaves nothing denied, so the listener is granted at once.
     */
    synchronized void request(PermissionOptions options, PermissionListener listener) {
        mOptions = options;
        mListener = listener;
        if (getDenied(options.getPermissions()).isEmpty()) {
            onGranted();
            return;
        }
        Intent intent = new Intent(mContext, PermissionActivity.class);
        // NEW_TASK is required when mContext is not an activity, for example the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /** Asks the user for the permissions of the pending request that are not granted yet. */
    synchronized void checkRequestPermissionRationale(Activity activity) {
        mActivity = activity;
        // With no pending request there is nothing to ask, so the activity just closes.
        if (mOptions == null) {
            activity.finish();
            return;
        }
        // Checked again because permissions may have been granted since request ran; only the
        // missing ones go to the system.
        List<String> denied = getDenied(mOptions.getPermissions());
        if (denied.isEmpty()) {
            onGranted();
            return;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE_PERMISSION);
    }

    /** The first request after a cold start. */
    synchronized void checkRequestPermissionRationaleOnce(Activity activity) {
        checkRequestPermissionRationale(activity);
    }

    synchronized void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // A permission counts as denied unless its matching result is GRANTED, and a missing
        // result counts as denied too. For example, permissions [CAMERA, RECORD_AUDIO] with
        // results [GRANTED] give denied [RECORD_AUDIO].
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            onGranted();
        } else {
            onDenied(denied);
        }
    }

    /** Back from a settings page: the pending request is answered with what is granted now. */
    synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mOptions == null) {
            return;
        }
        // The codes are not checked; the answer comes from the grant state as it is now.
        List<String> denied = getDenied(mOptions.getPermissions());
        if (denied.isEmpty()) {
            onGranted();
        } else {
            onDenied(denied);
        }
    }

    boolean checkSelfPermission(String[] permissions) {
        return getDenied(permissions).isEmpty();
    }

    boolean checkSelfPermissionOnlyReturnResult(String[] permissions) {
        return getDenied(permissions).isEmpty();
    }

    /**
     * Checks each permission against mContext and keeps the ungranted ones in their input order.
     */
    private List<String> getDenied(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void onGranted() {
        // The listener is read before finish clears it. Because the state is cleared before the
        // callback, a new request started inside the callback is not wiped.
        PermissionListener listener = mListener;
        finish();
        if (listener != null) {
            listener.onGranted();
        }
    }

    private void onDenied(List<String> denied) {
        PermissionListener listener = mListener;
        finish();
        if (listener != null) {
            listener.onDenied(denied);
        }
    }

    private void finish() {
        mOptions = null;
        mListener = null;
        // Ends the permission screen, however the request ended.
        if (mActivity != null) {
            mActivity.finish();
            mActivity = null;
        }
    }
}
