package com.jh.dialog;

/**
 * A screen that shows the app's dialogs for code working on its behalf.
 */
public interface IDialog {
}
