/*
 * Holds the fixed name that identifies the Cordova component.
 */
package com.pelmedor.cordovaInterface.constants;

/**
 * Names of the Cordova component.
 */
public class CordovaConstants {
    public static final String CORDOVA_COMPONENT_NAME = "Cordova";
}
