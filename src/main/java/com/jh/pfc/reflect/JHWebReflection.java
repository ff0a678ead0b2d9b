/*
 * Static facade over the web-view component. Each method looks up an implementation in
 * ImplerControl by component constant and interface name, casts it, and forwards the call. The
 * lookup is repeated on every call; nothing is cached. When the lookup returns null, the method
 * prints to stderr and returns a default, either null or an empty string, instead of throwing.
 * Callers therefore depend only on the interfaces and must handle those defaults.
 */
package com.jh.pfc.reflect;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jh.component.getImpl.ImplerControl;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IGetJHWebActIntent;
import com.jh.webviewinterface.interfaces.IGetJHWebView;
import com.jh.webviewinterface.interfaces.IGetJHWebViewActName;
import com.jh.webviewinterface.interfaces.IGetJHWebViewFragment;
import com.jh.webviewinterface.interfaces.IJHWebViewInterface;
import com.jh.webviewinterface.interfaces.IRefreshJHWeb;
import com.jh.webviewinterface.interfaces.IRegister2JHWebView;
import com.jh.webviewinterface.interfaces.IShowJHWebTitle;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.interfaces.IUnRegister2JHWebView;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

public class JHWebReflection {


    public static void startJHWebview(Context context, JHWebViewData webViewData) {
        // The key is the plain interface name. It must match the name the implementation is
        // registered under, or the lookup yields null. A registered object of another type fails
        // the cast with ClassCastException.
        IStartJHWebViewActivity startJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (startJHWebViewActivity != null) {
            // Passing false makes this overload behave like the three-argument one called with
            // false.
            startJHWebViewActivity.startJHWebViewActivity(context, webViewData, false);
        } else {
            System.err.println("start jhwebactivity error");
        }
    }

    /**
     * The dialog flag is passed through unchanged to the implementation.
     */
    public static void startJHWebview(Context context, JHWebViewData webViewData, boolean isShowAlerDialog) {
        IStartJHWebViewActivity startJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (startJHWebViewActivity != null) {
            startJHWebViewActivity.startJHWebViewActivity(context, webViewData, isShowAlerDialog);
        } else {
            System.err.println("start jhwebactivity error");
        }
    }

    /**
     * Returns null when no implementation is found, so callers must check before adding it to a
     * transaction. The implementation's result must be an androidx Fragment, or the cast throws.
     */
    public static Fragment getJHWebviewFragment(JHWebViewData webViewData) {
        IGetJHWebViewFragment jhWebViewFragment = (IGetJHWebViewFragment) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewFragment", null);
        Fragment fragment = null;
        if (jhWebViewFragment != null) {
            fragment= (Fragment)jhWebViewFragment.getJHWebViewFragment(webViewData);
        } else {
            System.err.println("start getJHWebviewFragment error");
        }
        return fragment;
    }

    /**
     * Returns null when no implementation is found.
     */
    public static View getJHWebView(Context context) {
        IGetJHWebView getJHWebView = (IGetJHWebView) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebView", null);
        View webView = null;
        if (getJHWebView != null) {
            webView= getJHWebView.getJHWebView(context);
        } else {
            System.err.println("getJHWebView error");
        }
        return webView;
    }

    /**
     * Paired with unregisterOperationClass; both reach the component through separate interfaces,
     * IRegister2JHWebView and IUnRegister2JHWebView.
     */
    public static void registerOperationClass(Class<? extends IJHWebViewInterface> operationClass) {
        IRegister2JHWebView ir2JHWebView = (IRegister2JHWebView) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRegister2JHWebView", null);
        if (ir2JHWebView != null) {
            ir2JHWebView.addOperationClass(operationClass);
        } else {
            System.err.println("RegisterShouldOverideUrl error");
        }
    }

    public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> operationClass) {
        IUnRegister2JHWebView iUnRegister2JHWebView = (IUnRegister2JHWebView) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IUnRegister2JHWebView", null);
        if (iUnRegister2JHWebView != null) {
            iUnRegister2JHWebView.removeOperationClass(operationClass);
        } else {
            // Prints the same message as registration, so stderr alone does not tell the two
            // failures apart.
            System.err.println("RegisterShouldOverideUrl error");
        }
    }

    public static String getJHWebActName() {
        IGetJHWebViewActName getJHWebViewActName = (IGetJHWebViewActName) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebViewActName", null);
        // Starts as an empty string, not null, so a missing implementation yields an empty string
        // and callers can call string methods on it without a null check.
        String actName = "";
        if (getJHWebViewActName != null) {
            actName= getJHWebViewActName.getJHWWebActName();
        } else {
            System.err.println("getJHWebActName error");
        }
        return actName;
    }

    public static Intent getJHWebViewActIntent(Context context, JHWebViewData webViewData, boolean isShowAlerDialog) {
        IGetJHWebActIntent getJHWebActIntent= (IGetJHWebActIntent) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
        // Stays null when no implementation is found.
        Intent intent = null;
        if (getJHWebActIntent != null) {
             intent = getJHWebActIntent.getJHWebActIntent(context, webViewData, isShowAlerDialog);
        } else {
            System.err.println("getJHWebViewActIntent error");
        }
        return intent;
    }

    public static Intent getJHWebViewActIntent(Context context, JHWebViewData webViewData) {
        IGetJHWebActIntent getJHWebActIntent= (IGetJHWebActIntent) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
        Intent intent = null;
        if (getJHWebActIntent != null) {
            // Passing false matches the three-argument overload called with false.
            intent = getJHWebActIntent.getJHWebActIntent(context, webViewData,false);
        } else {
            System.err.println("getJHWebViewActIntent error");
        }
        return intent;
    }

    public static void reFresh(String url) {
        // All three refresh methods use the IRefreshJHWeb implementation; this one passes the URL
        // through.
        IRefreshJHWeb iRefreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (iRefreshJHWeb != null) {
            iRefreshJHWeb.reFresh(url);
        } else {
            System.err.println("reFresh url error");
        }
    }

    public static void reFresh() {
        IRefreshJHWeb iRefreshJHWeb= (IRefreshJHWeb) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (iRefreshJHWeb != null) {
            // Calls the argument-less reFresh on the same implementation as the URL version.
            iRefreshJHWeb.reFresh();
        } else {
            System.err.println("reFresh error");
        }
    }

    public static void reFreshHomePage() {
        IRefreshJHWeb iRefreshJHWeb= (IRefreshJHWeb) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IRefreshJHWeb", null);
        if (iRefreshJHWeb != null) {
            // Calls reFreshHomePage on the same IRefreshJHWeb implementation as the other refresh
            // methods.
            iRefreshJHWeb.reFreshHomePage();
        } else {
            System.err.println("reFreshHomePage  error");
        }
    }

    public static void setRetunBtVisibility(int vis) {
        // The title-bar setters all look up IShowJHWebTitle and pass vis through unchanged; no
        // value is checked here.
        IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (showJHWebTitle != null) {
            showJHWebTitle.setRetunBtVisibility(vis);
        } else {
            System.err.println("setRetunBtVisibility  error");
        }
    }

    public static void setAllTitleVisibility(int vis) {
        IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (showJHWebTitle != null) {
            // Forwards vis to setAllTitleVisibility on the IShowJHWebTitle implementation.
            showJHWebTitle.setAllTitleVisibility(vis);
        } else {
            System.err.println("setAllTitleVisibility  error");
        }
    }

    public static void setLeftCloseBtVisibility(int vis) {
        IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (showJHWebTitle != null) {
            // Forwards vis to setLeftCloseBtVisibility on the IShowJHWebTitle implementation.
            showJHWebTitle.setLeftCloseBtVisibility(vis);
        } else {
            System.err.println("setLeftCloseBtVisibility  error");
        }
    }

    public static void setRightViewVisibility(int vis) {
        IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (showJHWebTitle != null) {
            // Forwards vis to setRightViewVisibility on the IShowJHWebTitle implementation.
            showJHWebTitle.setRightViewVisibility(vis);
        } else {
            System.err.println("setRightViewVisibility  error");
        }
    }

    public static void setTitleVisibility(int vis) {
        IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (showJHWebTitle != null) {
            // Forwards vis to setTitleVisibility on the IShowJHWebTitle implementation.
            showJHWebTitle.setTitleVisibility(vis);
        } else {
            System.err.println("setTitleVisibility  error");
        }
    }

    public static void setRightCloseVisibility(int vis) {
        IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IShowJHWebTitle", null);
        if (showJHWebTitle != null) {
            // The interface method is named setRightCloseBtVisibility, unlike this wrapper's name.
            showJHWebTitle.setRightCloseBtVisibility(vis);
        } else {
            System.err.println("setRightCloseVisibility  error");
        }
    }

}
