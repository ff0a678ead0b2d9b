/*
 * Holds the name under which the third-party login component is registered and looked up.
 */
package com.pelmedor.thirdlogininterface.constant;

/**
 * Component name of the third-party login in ImplerControl.
 */
public class ThirdLoginConstants {
    public static final String ThirdLogin = "ThirdLogin";
}
