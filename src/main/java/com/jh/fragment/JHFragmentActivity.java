package com.jh.fragment;

/**
 * Base of the screens that hold fragments.
 */
public class JHFragmentActivity extends BaseActivity {
}
