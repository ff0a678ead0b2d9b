/*
 * Three reloads of the current web view: a given url, the same page again, or the home page.
 */
package com.jh.webviewinterface.interfaces;

/**
 * Reloads the current web view.
 */
public interface IRefreshJHWeb {
    void reFresh(String url);

    void reFresh();

    void reFreshHomePage();
}
