package com.jh.common.login;

/**
 * How the user last logged in.
 */
public enum ULoginStatus {
    /** Through an organisation (C+) account. */
    orglogin
}
