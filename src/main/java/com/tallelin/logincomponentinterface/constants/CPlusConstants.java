package com.tallelin.logincomponentinterface.constants;

/**
 * Names of the C+ login component.
 */
public class CPlusConstants {
    /** Component name under which ImplerControl finds the login component's implementations. */
    public static final String CPLUS_COMPONENT_NAME = "CPlusComponent";
}
