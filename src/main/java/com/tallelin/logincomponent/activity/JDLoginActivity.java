package com.tallelin.logincomponent.activity;

import android.app.Activity;

/**
 * JD single sign-on screen. Signing in with JD needs JD's own sign-in service, which this app does
 * not include, and nothing saves a JD auth code, so AfterStartpageImpl never opens it.
 */
public class JDLoginActivity extends Activity {
}
