/*
 * isNetworkConnected returns NetStatus.hasNet for the context and does nothing more.
 */
package com.jh.utils;

import android.content.Context;

import com.jh.net.NetStatus;

/**
 * Network checks, as NetStatus.
 */
public class NetUtils {
    public static boolean isNetworkConnected(Context context) {
        return NetStatus.hasNet(context);
    }
}
