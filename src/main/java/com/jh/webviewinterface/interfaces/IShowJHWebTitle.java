/*
 * Each method sets one part's visibility to VISIBLE, INVISIBLE or GONE, and setAllTitleVisibility
 * sets it for the whole bar.
 */
package com.jh.webviewinterface.interfaces;

/**
 * Shows or hides parts of the web-view screen's title bar (View visibility values).
 */
public interface IShowJHWebTitle {
    void setRetunBtVisibility(int visibility);

    void setAllTitleVisibility(int visibility);

    void setLeftCloseBtVisibility(int visibility);

    void setRightViewVisibility(int visibility);

    void setTitleVisibility(int visibility);

    void setRightCloseBtVisibility(int visibility);
}
