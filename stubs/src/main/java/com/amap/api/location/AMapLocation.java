/*
 * Stand-in for AMap's location SDK (com.amap.api:location), whose client never hands on the fixes of
 * Android's location service under Robolectric: the members the app calls.
 */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

/**
 * A fix from Android's location service, or an error (error code not 0).
 */
public class AMapLocation extends Location {
    /** The SDK's code for a missing location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;

    private int errorCode;

    public AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Any provider but GPS gives the Wi-Fi type here, while AMap also reports cell, cache and
     * other types.
     */
    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? LOCATION_TYPE_GPS : LOCATION_TYPE_WIFI;
    }
}
