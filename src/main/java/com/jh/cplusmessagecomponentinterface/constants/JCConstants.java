package com.jh.cplusmessagecomponentinterface.constants;

/**
 * State shared with the C+ message component.
 */
public class JCConstants {
    /** True when the account was logged in elsewhere and this session was ended. */
    public static boolean repeatLogin = false;
}
