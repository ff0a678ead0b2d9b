/*
 * Shows a page in a WebView and runs scripts posted over EventControler in that page. Registration
 * waits until the WebView exists and ends in onDestroy, so events arrive only while webView can
 * take them.
 */
package com.pelmedor.cordova.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.cordovaInterface.event.WebEventCordova;

/**
 * A page of the resource package (or any address) in a WebView, under its title. Scripts for the
 * page posted as WebEventCordova (e.g. a scan result's setScanInfo) run in it while it is open.
 */
public class JHCordovaActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    private WebView webView;

    public static void startCordovaActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, JHCordovaActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // Starting an activity from a non-Activity context, such as the application, requires a
        // new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cordova);
        ((TextView) findViewById(R.id.tv_cordova_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        webView = (WebView) findViewById(R.id.wv_cordova);
        // Script must be enabled both for the pages and for the javascript: addresses that events
        // load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain client keeps link navigation inside this WebView instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        // Registered last, after webView is set, because the event handler dereferences it.
        EventControler.getDefault().register(this);
    }

    public void onEventMainThread(WebEventCordova event) {
        // Loading a javascript: address runs the script in the current page without leaving it.
        webView.loadUrl(event.getJsToWeb());
    }

    @Override
    protected void onDestroy() {
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }
}
