/*
 * Holds the web-view component's name as a single string constant.
 */
package com.jh.webviewinterface.jhwebviewconstants;

/**
 * Names of the web-view component.
 */
public class JHWebviewConstants {
    public static final String COMPONENTNAME = "JHWebViewComponent";
}
