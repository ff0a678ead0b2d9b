/*
 * Gets either onGranted, or onDenied with the permissions that are still not granted.
 */
package com.jh.permission;

import java.util.List;

/**
 * Outcome of a permission request.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
