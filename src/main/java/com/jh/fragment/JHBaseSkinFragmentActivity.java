package com.jh.fragment;

/**
 * Base of the skinned screens that hold fragments.
 */
public class JHBaseSkinFragmentActivity extends JHFragmentActivity {
}
