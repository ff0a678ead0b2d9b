/*
 * getJHWWebActName returns the screen's class name as a string.
 */
package com.jh.webviewinterface.interfaces;

/**
 * Gives the class name of the web-view screen.
 */
public interface IGetJHWebViewActName {
    String getJHWWebActName();
}
