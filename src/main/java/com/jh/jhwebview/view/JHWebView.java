package com.jh.jhwebview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.controller.other.GoNavigationController;
import com.jh.jhwebview.controller.other.RiskPointStateController;
import com.jh.jhwebview.controller.other.StartCAKAppController;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.webviewinterface.event.RefrshJHWebEvent;
import com.jh.webviewinterface.interfaces.IJHWebViewInterface;
import com.pelmedor.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The web-view component's WebView. It tells the registered operation classes when a page has
 * loaded, shows the page's title when none was given, reloads on RefrshJHWebEvent and gives pages
 * the bridge "JHWebViewBridge": {@code JHWebViewBridge.onStart(business, extraParameter, data)}
 * starts the controller named in {@link #BUSINESSES}.
 */
public class JHWebView extends WebView {
    private static final String TAG = "JHWebView";
    public static final String BRIDGE_NAME = "JHWebViewBridge";
    /** Business names a page may start, and their controllers. */
    public static final Map<String, Class<? extends IBusinessDeal>> BUSINESSES = new HashMap<>();
    /** Operation classes registered through IRegister2JHWebView. */
    public static final List<Class<? extends IJHWebViewInterface>> OPERATION_CLASSES = new CopyOnWriteArrayList<>();
    /** The web views on screen, the current (last shown) one last. */
    private static final List<JHWebView> LIVE = new CopyOnWriteArrayList<>();

    static {
        BUSINESSES.put("RiskPointState", RiskPointStateController.class);
        BUSINESSES.put("GoNavigation", GoNavigationController.class);
        BUSINESSES.put("StartCAKApp", StartCAKAppController.class);
    }

    private final List<IBusinessDeal> started = new ArrayList<>();
    private String homeUrl;
    private boolean titleGiven;

    public JHWebView(Context context) {
        this(context, null);
    }

    public JHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                for (Class<? extends IJHWebViewInterface> c : OPERATION_CLASSES) {
                    try {
                        c.newInstance().onPageFinished(view, url);
                    } catch (Exception e) {
                        Log.e(TAG, "operation class " + c.getName() + ": " + e);
                    }
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!titleGiven) {
                    setTitleText(title);
                }
            }
        });
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** The web view shown last, or null. */
    public static JHWebView current() {
        return LIVE.isEmpty() ? null : LIVE.get(LIVE.size() - 1);
    }

    /** Loads the first page; a non-empty title stays, otherwise the page's own title is shown. */
    public void loadHome(String url, String title) {
        homeUrl = url;
        titleGiven = !TextUtils.isEmpty(title);
        setTitleText(title);
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    /** Shows or hides a view of the title bar around this web view. */
    public void setTitleViewVisibility(int id, int visibility) {
        View view = titleView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void setTitleText(String title) {
        TextView text = (TextView) titleView(R.id.jhweb_title_text);
        if (text != null) {
            text.setText(title);
        }
    }

    /** A view of the layout that holds this web view (see layout webview_jh), or null. */
    private View titleView(int id) {
        return getParent() instanceof View ? ((View) getParent()).findViewById(id) : null;
    }

    /** Reloads: the given url, the home page (history cleared), or the current page. */
    public void onEventMainThread(RefrshJHWebEvent event) {
        if (this != current()) {
            return;
        }
        if (event.isReFreshHomePage()) {
            clearHistory();
            loadUrl(homeUrl);
        } else if (!TextUtils.isEmpty(event.getUrl())) {
            loadUrl(event.getUrl());
        } else {
            reload();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LIVE.add(this);
        EventControler.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventControler.getDefault().unregister(this);
        LIVE.remove(this);
        for (IBusinessDeal deal : started) {
            deal.onDestory();
        }
        started.clear();
        super.onDetachedFromWindow();
    }

    /** The JavaScript interface that pages call. */
    public class Bridge {
        @JavascriptInterface
        public void onStart(final String business, final String extraParameter, final String data) {
            final Class<? extends IBusinessDeal> c = BUSINESSES.get(business);
            if (c == null || !(getContext() instanceof Activity)) {
                Log.e(TAG, "no business " + business + " here");
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    try {
                        IBusinessDeal deal = c.newInstance();
                        started.add(deal);
                        deal.onStart((Activity) getContext(), extraParameter, data);
                    } catch (Exception e) {
                        Log.e(TAG, "business " + business + ": " + e);
                    }
                }
            });
        }
    }
}
