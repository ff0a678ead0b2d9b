package com.jh.locationcomponentinterface.constants;

/**
 * Names of the location/map components in the component registry.
 */
public class NameConstans {
    /** The AMap map component (com.jh.amapcomponent). */
    public static final String AMAP_COMPONENT_NAME = "AMapComponent";
}
