/*
 * Singleton that turns permission strings into display names. getName maps the known permissions,
 * with read and write storage sharing one name and coarse and fine location sharing another.
 * getTips joins the distinct names in first-seen order.
 */
package com.jh.permission;

import android.Manifest;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Names of permissions as shown to the user.
 */
public class PermissionTips {
    private static final PermissionTips instance = new PermissionTips();

    private PermissionTips() {
    }

    public static PermissionTips getInstance() {
        return instance;
    }

    /**
     * The names of the given permissions joined by "、", each name once, e.g. "存储、定位".
     */
    public String getTips(List<String> permissions) {
        // LinkedHashSet drops repeated names and keeps first-seen order. For example,
        // READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE and CAMERA give "存储" once, then "相机", so
        // the result is "存储、相机".
        Set<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            names.add(getName(permission));
        }
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            // The separator goes before every name except the first, so an empty list gives an
            // empty string.
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(name);
        }
        return sb.toString();
    }

    private String getName(String permission) {
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "定位";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            // Permissions with no mapping are shown as their raw string.
            default:
                return permission;
        }
    }
}
