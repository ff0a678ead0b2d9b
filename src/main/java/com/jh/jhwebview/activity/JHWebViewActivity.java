/*
 * Reads JHWebViewData and a share flag from the intent and hands the inflated layout to setUp,
 * which the fragment also uses. setUp binds the title bar's back button, both close buttons and
 * the optional share button to the given activity, then starts the page. The view it returns lets
 * this screen send the system back key through the page history too.
 */
package com.jh.jhwebview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jh.jhwebview.view.JHWebView;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.app.R;

/**
 * The web-view screen: a title bar and a JHWebView loading the JHWebViewData's URL.
 */
public class JHWebViewActivity extends Activity {
    /**
     * Keys shared with JHWebViewFragment, which keeps the data under the same key in its
     * arguments.
     */
    public static final String EXTRA_DATA = "JHWebViewData";
    public static final String EXTRA_SHARE = "isShare";
    private JHWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_jh);
        // May be null; setUp then loads a null url and title.
        JHWebViewData data = (JHWebViewData) getIntent().getSerializableExtra(EXTRA_DATA);
        webView = setUp(getWindow().getDecorView(), this, data, getIntent().getBooleanExtra(EXTRA_SHARE, false));
    }

    /**
     * Wires the title bar of a webview_jh layout (back: page history, then close; close; share the
     * URL when isShare) and loads the page. Used by the screen and the fragment.
     */
    public static JHWebView setUp(View root, final Activity activity, JHWebViewData data, boolean isShare) {
        final JHWebView webView = root.findViewById(R.id.jhweb_view);
        final String url = data == null ? null : data.getUrl();
        root.findViewById(R.id.jhweb_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
            }
        });
        // One listener serves both close buttons; each finishes the whole activity.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
        root.findViewById(R.id.jhweb_left_close).setOnClickListener(close);
        root.findViewById(R.id.jhweb_right_close).setOnClickListener(close);
        View share = root.findViewById(R.id.jhweb_right_view);
        // Hidden unless isShare; the fragment always passes false.
        share.setVisibility(isShare ? View.VISIBLE : View.GONE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, webView.getUrl() != null ? webView.getUrl() : url);
                activity.startActivity(Intent.createChooser(send, null));
            }
        });
        webView.loadHome(url, data == null ? null : data.getTitle());
        return webView;
    }

    @Override
    public void onBackPressed() {
        // Without this, the system back key would close the screen even with page history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
