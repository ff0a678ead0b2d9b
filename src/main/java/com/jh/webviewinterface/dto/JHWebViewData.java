/*
 * Serializable bean, so it can travel in an Intent extra or a bundle to the web-view screen. Every
 * field starts as null or false until it is set.
 */
package com.jh.webviewinterface.dto;

import java.io.Serializable;

/**
 * A page to open in the web-view component.
 */
public class JHWebViewData implements Serializable {
    private String url;
    private String title;
    private String tag;
    /** True when the app's own parameters must not be appended to the URL. */
    private boolean nonAppendJhParams;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isNonAppendJhParams() {
        return nonAppendJhParams;
    }

    public void setNonAppendJhParams(boolean nonAppendJhParams) {
        this.nonAppendJhParams = nonAppendJhParams;
    }
}
