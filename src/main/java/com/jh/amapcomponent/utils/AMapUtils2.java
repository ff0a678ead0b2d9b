/*
 * Turns a list of map points into metres, then into kilometres text or a step count.
 */
package com.jh.amapcomponent.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

/**
 * Length, kilometres and steps of a walked track.
 */
public class AMapUtils2 {
    /** Length in metres of the line through the points; 0 for null or fewer than two points. */
    public static float calculateLineDistance(List<LatLng> points) {
        float total = 0;
        // Sums each consecutive pair, so three points 100 m apart give 200 m.
        for (int i = 1; points != null && i < points.size(); i++) {
            total += AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
        }
        return total;
    }

    /** Metres as kilometres with two decimals, e.g. 1234.5 -> "1.23". */
    public static String convertToKilometers(float meters) {
        // Locale.US keeps the dot as decimal separator whatever the device locale.
        return String.format(Locale.US, "%.2f", meters / 1000);
    }

    /** Steps of the given length (metres) that cover the distance. */
    public static int calculateSteps(float meters, double stepLength) {
        // The cast truncates: 1000 m with 0.7 m steps is 1428.57, giving 1428.
        return (int) (meters / stepLength);
    }
}
