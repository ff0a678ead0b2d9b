/*
 * Handle on one side view of the title bar. Each call changes that view at once, and a later click
 * listener replaces an earlier one.
 */
package com.jh.ui.interfaces;

/**
 * A button of the title bar ({@link com.jh.ui.JHTopTitle}).
 */
public interface IWidget {
    /** View.VISIBLE, View.INVISIBLE or View.GONE. */
    void setVisible(int visibility);

    void setOnJHClickListener(android.view.View.OnClickListener listener);

    /** Shows the widget (View.VISIBLE ...) and makes a tap on it go back, finishing the screen. */
    void setOnDefaultClickListener(int visibility);
}
