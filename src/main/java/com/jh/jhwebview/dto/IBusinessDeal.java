package com.jh.jhwebview.dto;

import android.app.Activity;

/**
 * A business controller that a page of the web view starts through the component's bridge
 * (see com.jh.jhwebview.view.JHWebView).
 */
public interface IBusinessDeal {
    /** Called when the page asks for the business; extraParameter and data are the page's strings. */
    void onStart(Activity activity, String extraParameter, String data);

    void onBack();

    /** Called when the web view that started the controller goes away. */
    void onDestory();
}
