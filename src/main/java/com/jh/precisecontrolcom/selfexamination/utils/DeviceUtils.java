/*
 * Forwards dp-to-pixel conversion unchanged to DensityUtil.dip2px.
 */
package com.jh.precisecontrolcom.selfexamination.utils;

import android.content.Context;

import com.jh.util.DensityUtil;

public class DeviceUtils {
    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
