/*
 * Supplies a dialog and a Fragment to code that holds an implementation.
 */
package com.ixririo.audioplay.interfaces;

import androidx.fragment.app.Fragment;

import com.jh.dialog.IDialog;

public interface IDownLoadParams {
    public IDialog getDialog();
    public Fragment getFragment();
}
