/*
 * Three calls in the order of a patrol: recordOn, then recordLocation for each new location with
 * the record id it gave, then recordOff.
 */
package com.jh.amapcomponent.risk_point.presenter;

/**
 * Opens, extends and closes a patrol record on the server.
 */
public interface IRiskPatrolPresenter {
    void recordOn(String markId, double latitude, double longitude);

    /**
     * Argument order differs from recordOff, where the location comes last instead of second.
     */
    void recordLocation(String markId, double latitude, double longitude, String timeString,
                        String recordId, double distance, int stepNumber);

    void recordOff(String markId, String recordId, double distance, int stepNumber,
                   String timeString, double latitude, double longitude);
}
