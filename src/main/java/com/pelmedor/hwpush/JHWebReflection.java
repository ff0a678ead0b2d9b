/*
 * Forwards web-view container operations to whatever implementation the component registry holds.
 * Every method asks ImplerControl for an object registered under JHWebviewConstants.COMPONENTNAME
 * and an interface-name string, casts it to that interface and calls one method on it. When the
 * lookup returns null, the call prints to standard error and does nothing else. Methods with a
 * result then return null, or an empty string for the activity name. No field holds a found
 * implementation, so every call repeats the lookup.
 */
package com.pelmedor.hwpush;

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

/**
 * 通过组件实现类（按接口名查找）调用JHWebView的功能
 */

public class JHWebReflection {

    /**
     * 启动JHWebView容器
     *
     * @param mContext  Context
     * @param wbData    JHWebViewData
     */
    public static void startJHWebview(Context mContext, JHWebViewData wbData) {

        // The name string must match the one the component registered under. The cast throws
        // ClassCastException if the registered object does not implement IStartJHWebViewActivity.
        IStartJHWebViewActivity webActivity = (IStartJHWebViewActivity) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IStartJHWebViewActivity", null);
        if (webActivity != null) {
            // This overload always passes true as the third argument; use the three-argument
            // overload to choose it.
            webActivity.startJHWebViewActivity(mContext, wbData,true);
        } else {
            System.err.println("start jhwebactivity error");
        }
    }

    /**
     * 启动JHWebView容器
     */
    public static void startJHWebview(Context mContext, JHWebViewData wbData,boolean isNeedUseVersion) {

        // Same lookup as the two-argument overload, with isNeedUseVersion passed through
        // unchanged.
        IStartJHWebViewActivity webActivity = (IStartJHWebViewActivity) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IStartJHWebViewActivity", null);
        if (webActivity != null) {
            webActivity.startJHWebViewActivity(mContext, wbData,isNeedUseVersion);
        } else {
            System.err.println("start jhwebactivity error");
        }
    }

    /**
     * 获取JHWebViewFragment
     */
    public static Fragment getJHWebviewFragment( JHWebViewData wbData) {
        // Returns null when no implementation is registered, so a caller that adds the result to a
        // fragment transaction must check for null first.
        IGetJHWebViewFragment webFragment = (IGetJHWebViewFragment) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IGetJHWebViewFragment", null);
        if (webFragment != null) {
            // The implementation's result is cast to the androidx Fragment type; any other type
            // throws ClassCastException here.
            return ( Fragment)webFragment.getJHWebViewFragment(wbData);
        } else {
            System.err.println("start getJHWebviewFragment error");
        }
        return null;
    }


    public static View getJHWebView(Context context) {
        // Returns a view built by the component from the given context, or null when the component
        // is absent.
        IGetJHWebView getJHWebView = (IGetJHWebView) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IGetJHWebView", null);
        if (getJHWebView != null) {
            return getJHWebView.getJHWebView(context);
        } else {
            System.err.println("getJHWebView error");
        }
        return null;
    }

    /**
     * 对JHWebView添加自定义js操作入口类
     */
    public static void registerOperationClass(Class<? extends IJHWebViewInterface> operationClass) {
        // Registration is by class object; pair each call with unregisterOperationClass using the
        // same class to undo it.
        IRegister2JHWebView jhWebView = (IRegister2JHWebView) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IRegister2JHWebView", null);
        if (jhWebView != null) {
            jhWebView.addOperationClass(operationClass);
        } else {
            System.err.println("RegisterShouldOverideUrl error");
        }
    }

    /**
     * 对JHWebView取消注册自定义js操作入口类
     * <br/><strong>与{@link JHWebReflection#registerOperationClass(Class)}
     * 配套的取消注册自定义js操作入口类方法</strong>
     */
    public static void unregisterOperationClass(Class<? extends IJHWebViewInterface> operationClass) {
        // Looked up under its own interface name, separate from the one used for registration. On
        // failure it prints the same text as registerOperationClass, so the two failures look
        // alike in the log.
        IUnRegister2JHWebView jhWebView = (IUnRegister2JHWebView) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IUnRegister2JHWebView", null);
        if (jhWebView != null) {
            jhWebView.removeOperationClass(operationClass);
        } else {
            System.err.println("RegisterShouldOverideUrl error");
        }
    }

    /**
     * 获取JHWebViewAct名称，获取失败时返回空串
     */
    public static String getJHWebActName() {
        IGetJHWebViewActName jhWebView = (IGetJHWebViewActName) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IGetJHWebViewActName", null);
        // Starts as the empty string, so a missing component yields "" rather than null. A present
        // component's result is returned as is, which may itself be null.
        String actClassName = "";
        if (jhWebView != null) {
            actClassName = jhWebView.getJHWWebActName();
        } else {
            System.err.println("getJHWebActName error");
        }
        return actClassName;
    }

    /**
     * 获取WebView的Intent。该方式是获取Intent，可自己传参启动。
     */
    public static Intent getJHWebViewActIntent(Context mContext,
                                               JHWebViewData wbData,boolean mIsNeedAccountId) {
        Intent intent = null;
        // Returns null when no component is registered; otherwise the caller adds any extras and
        // starts the activity itself.
        IGetJHWebActIntent jhWebActIntent = (IGetJHWebActIntent) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IGetJHWebActIntent", null);
        if (jhWebActIntent != null) {
            intent = jhWebActIntent
                    .getJHWebActIntent(mContext, wbData,mIsNeedAccountId);
        } else {
            System.err.println("getJHWebViewActIntent error");
        }
        return intent;
    }

    /**
     * 获取WebView的Intent。该方式是获取Intent，可自己传参启动。
     */
    public static Intent getJHWebViewActIntent(Context mContext, JHWebViewData wbData) {
        Intent intent = null;
        IGetJHWebActIntent jhWebActIntent = (IGetJHWebActIntent) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IGetJHWebActIntent", null);
        if (jhWebActIntent != null) {
            // This two-argument overload always passes false as the account-id flag.
            intent = jhWebActIntent
                    .getJHWebActIntent(mContext, wbData,false);
        } else {
            System.err.println("getJHWebViewActIntent error");
        }
        return intent;
    }

    /**刷新当前JHWebView页面
     * @param url
     */
    public static void reFresh(String url){
        // The three refresh methods share the IRefreshJHWeb lookup and differ only in the call
        // made: with a given URL, the current page, or the home page.
        IRefreshJHWeb refreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IRefreshJHWeb", null);
        if (refreshJHWeb != null) {
            refreshJHWeb.reFresh(url);
        } else {
            System.err.println("reFresh url error");
        }
    }

    /**刷新当前JHWebView当前页面
     */
    public static void reFresh(){
        // Refreshes without a URL argument, unlike reFresh(String).
        IRefreshJHWeb refreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IRefreshJHWeb", null);
        if (refreshJHWeb != null) {
            refreshJHWeb.reFresh();
        } else {
            System.err.println("reFresh error");
        }
    }

    /**刷新当前JHWebView当前首页
     */
    public static void reFreshHomePage(){
        // Same lookup as the other refresh methods, calling reFreshHomePage.
        IRefreshJHWeb refreshJHWeb = (IRefreshJHWeb) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IRefreshJHWeb", null);
        if (refreshJHWeb != null) {
            refreshJHWeb.reFreshHomePage();
        } else {
            System.err.println("reFreshHomePage  error");
        }
    }

    //以下方法为容器控制标题接口

    /**容器控制标题返回按钮的隐藏显示
     * @param visibility
     */
    public static void setRetunBtVisibility(int visibility){
        // All title controls go through IShowJHWebTitle, and the visibility int is passed through
        // without any check.
        IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IShowJHWebTitle", null);
        if (showJHWebTitle != null) {
            showJHWebTitle.setRetunBtVisibility(visibility);
        } else {
            System.err.println("setRetunBtVisibility  error");
        }
    }
    /**容器控制所有标题组件的隐藏显示
     * @param visibility
     */
    public static void setAllTitleVisibility(int visibility) {
        // Same lookup as setRetunBtVisibility, forwarding to setAllTitleVisibility.
        IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IShowJHWebTitle", null);
        if (showJHWebTitle != null) {
            showJHWebTitle.setAllTitleVisibility(visibility);
        } else {
            System.err.println("setAllTitleVisibility  error");
        }
    }
    /**容器控制标题左边关闭按钮的隐藏显示
     * @param visibility
     */
    public static void setLeftCloseBtVisibility(int visibility) {
        // Same lookup, forwarding to setLeftCloseBtVisibility.
        IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IShowJHWebTitle", null);
        if (showJHWebTitle != null) {
            showJHWebTitle.setLeftCloseBtVisibility(visibility);
        } else {
            System.err.println("setLeftCloseBtVisibility  error");
        }
    }

    /**容器控制标题右边组件的隐藏显示
     * @param visibility
     */
    public static void setRightViewVisibility(int visibility) {
        // Same lookup, forwarding to setRightViewVisibility.
        IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IShowJHWebTitle", null);
        if (showJHWebTitle != null) {
            showJHWebTitle.setRightViewVisibility(visibility);
        } else {
            System.err.println("setRightViewVisibility  error");
        }
    }

    /**设置容器标题隐藏显示
     * @param visibility
     */
    public static void setTitleVisibility(int visibility) {
        // Same lookup, forwarding to setTitleVisibility.
        IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IShowJHWebTitle", null);
        if (showJHWebTitle != null) {
            showJHWebTitle.setTitleVisibility(visibility);
        } else {
            System.err.println("setTitleVisibility  error");
        }
    }

    /**设置容器头部右边关闭按钮的隐藏显示
     * @param visibility
     */
    public static void setRightCloseVisibility(int visibility) {
        IShowJHWebTitle showJHWebTitle = (IShowJHWebTitle) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME,
                        "IShowJHWebTitle", null);
        if (showJHWebTitle != null) {
            // The wrapper's name differs from the called method's: this forwards to
            // setRightCloseBtVisibility.
            showJHWebTitle.setRightCloseBtVisibility(visibility);
        } else {
            System.err.println("setRightCloseVisibility  error");
        }
    }



}
