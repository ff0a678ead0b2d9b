package com.jh.oapack;

/**
 * Menu names hidden for the logged-in user.
 */
public class HideMenuConfig {
    /** "GPT" hides the GPT menu of a user without that right; "" hides nothing. */
    public static String HAVE_NOT_LIMIT_NAME = "";
}
