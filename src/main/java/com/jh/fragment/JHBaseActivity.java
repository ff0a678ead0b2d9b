package com.jh.fragment;

/**
 * Base of the plain screens.
 */
public class JHBaseActivity extends BaseActivity {
}
