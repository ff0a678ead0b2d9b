/*
 * Has no setters or constructor arguments, so its coordinates come only from deserialisation.
 */
package com.jh.amapcomponent.dto;

/**
 * A point of a risk point's marked area, as the server sends it: {"lat":..,"lon":..}.
 */
public class LatLng {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
