/*
 * Mutable event bean. url stays null and reFreshHomePage false until they are set, and that
 * default case reloads the current page.
 */
package com.jh.webviewinterface.event;

/**
 * Posted on the event bus to make the web-view component reload: the url (a page or a
 * "javascript:" call) is loaded in the current web view, the home page when reFreshHomePage is
 * set, the current page again when neither is given.
 */
public class RefrshJHWebEvent {
    private String url;
    private boolean reFreshHomePage;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isReFreshHomePage() {
        return reFreshHomePage;
    }

    public void setReFreshHomePage(boolean reFreshHomePage) {
        this.reFreshHomePage = reFreshHomePage;
    }
}
