/*
 * Stand-in for AMap's location SDK (com.amap.api:location), whose client never hands on the fixes of
 * Android's location service under Robolectric: the members the app calls.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
