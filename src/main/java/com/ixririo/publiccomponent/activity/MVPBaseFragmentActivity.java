package com.ixririo.publiccomponent.activity;

import androidx.fragment.app.FragmentActivity;

import com.jh.dialog.IDialog;

/**
 * The base of the component screens that hold fragments; it shows their dialogs.
 */
public class MVPBaseFragmentActivity extends FragmentActivity implements IDialog {
}
