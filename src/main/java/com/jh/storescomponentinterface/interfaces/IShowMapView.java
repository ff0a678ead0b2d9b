/*
 * Takes longitude before latitude, the reverse of the usual order, followed by the place's address
 * and name.
 */
package com.jh.storescomponentinterface.interfaces;

import android.app.Activity;

/**
 * The store component's map: shows navigation to a place. Looked up as "StoreInfo"/"IShowMapView".
 */
public interface IShowMapView {
    void showNaviView(Activity activity, double longitude, double latitude, String address, String name);
}
