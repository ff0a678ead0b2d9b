/*
 * Returns the fragment typed as Object, so callers cast it before adding it.
 */
package com.jh.webviewinterface.interfaces;

import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * Gives a fragment (an androidx Fragment) showing a page.
 */
public interface IGetJHWebViewFragment {
    Object getJHWebViewFragment(JHWebViewData data);
}
