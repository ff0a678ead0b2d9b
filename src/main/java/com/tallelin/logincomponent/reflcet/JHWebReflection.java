/*
 * Static facade over a separately registered web view component. Every method looks up one
 * interface implementation through ImplerControl, using the interface's name under
 * JHWebviewConstants.COMPONENTNAME, and delegates to it. When the lookup returns null, the method
 * prints a line to stderr and returns its default: null, or an empty string for the activity name.
 * It never throws in that case. No state is kept between calls, so methods may be called in any
 * order.
 */
package com.tallelin.logincomponent.reflcet;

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
 * webview模块
 */
public class JHWebReflection {
	/**
	 * Starts the web activity with sharing off; it behaves the same as the three-argument overload
	 * called with isshare false.
	 */
	public static void startJHWebview(Context context, JHWebViewData data) {
		IStartJHWebViewActivity iStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IStartJHWebViewActivity", null);
		if (iStartJHWebViewActivity != null) {

			iStartJHWebViewActivity.startJHWebViewActivity(context, data, false);

		} else {
			System.err.println("start jhwebactivity error");
		}
	}

	/**
	 * isshare is passed unchanged to startJHWebViewActivity; this overload and the one above
	 * differ only in that flag.
	 */
	public static void startJHWebview(Context context, JHWebViewData data,
			boolean isshare) {
		IStartJHWebViewActivity iStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IStartJHWebViewActivity", null);
		if (iStartJHWebViewActivity != null) {

			iStartJHWebViewActivity.startJHWebViewActivity(context, data, isshare);

		} else {
			System.err.println("start jhwebactivity error");
		}
	}

	/**
	 * Returns null when no IGetJHWebViewFragment is registered, so callers must check before
	 * adding the result to a transaction. The cast assumes the component returns an androidx
	 * Fragment; any other type throws ClassCastException here.
	 */
	public static Fragment getJHWebviewFragment(JHWebViewData data) {
		Fragment fragment = null;
		IGetJHWebViewFragment iGetJHWebViewFragment = (IGetJHWebViewFragment) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewFragment", null);

		if (iGetJHWebViewFragment != null) {
			fragment = (Fragment) iGetJHWebViewFragment.getJHWebViewFragment(data);

		} else {
			System.err.println("start getJHWebviewFragment error");
		}
		return fragment;
	}

	/**
	 * Returns a view the component builds for the given context, or null when the component is
	 * absent.
	 */
	public static View getJHWebView(Context context) {
		View webView = null;
		IGetJHWebView iGetJHWebView = (IGetJHWebView) ImplerControl.getInstance()
				.getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebView",
						null);

		if (iGetJHWebView != null) {
			webView = iGetJHWebView.getJHWebView(context);

		} else {
			System.err.println("getJHWebView error");
		}
		return webView;
	}

	/**
	 * Adds a class implementing IJHWebViewInterface to the component's operation list. When the
	 * component is absent, the call only prints to stderr.
	 */
	public static void registerOperationClass(
			Class<? extends IJHWebViewInterface> operationClass) {
		IRegister2JHWebView iRegister2JHWebView = (IRegister2JHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRegister2JHWebView", null);

		if (iRegister2JHWebView != null) {
			iRegister2JHWebView.addOperationClass(operationClass);

		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}

	/**
	 * 去掉指定 urlend 的重载类
	 * 
	 * @param operationClass
	 */
	public static void unregisterOperationClass(
			Class<? extends IJHWebViewInterface> operationClass) {

		// Counterpart of registerOperationClass, resolved through its own IUnRegister2JHWebView
		// lookup. It prints the same stderr text as registration when the lookup fails.
		IUnRegister2JHWebView iUnRegister2JHWebView = (IUnRegister2JHWebView) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IUnRegister2JHWebView", null);

		if (iUnRegister2JHWebView != null) {
			iUnRegister2JHWebView.removeOperationClass(operationClass);

		} else {
			System.err.println("RegisterShouldOverideUrl error");
		}
	}

	/**
	 * Starts from an empty string, not null, so a caller comparing activity names gets a mismatch
	 * rather than a NullPointerException when the component is missing.
	 */
	public static String getJHWebActName() {
		String actname = "";
		IGetJHWebViewActName iGetJHWebViewActName = (IGetJHWebViewActName) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebViewActName", null);
		if (iGetJHWebViewActName != null) {
			actname = iGetJHWebViewActName.getJHWWebActName();
		} else {
			System.err.println("getJHWebActName error");
		}
		return actname;
	}

	/**
	 * Builds the launch intent without starting it, so the caller can add flags or start it for a
	 * result. It returns null when the component is missing.
	 */
	public static Intent getJHWebViewActIntent(Context context,
			JHWebViewData data, boolean isShare) {
		Intent intent = null;
		IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);
		if (iGetJHWebActIntent != null) {
			intent = iGetJHWebActIntent.getJHWebActIntent(context, data, isShare);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return intent;
	}

	/**
	 * Same as the overload above with isShare fixed to false.
	 */
	public static Intent getJHWebViewActIntent(Context context,
			JHWebViewData data) {
		Intent intent = null;
		IGetJHWebActIntent iGetJHWebActIntent = (IGetJHWebActIntent) ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IGetJHWebActIntent", null);
		if (iGetJHWebActIntent != null) {
			intent = iGetJHWebActIntent.getJHWebActIntent(context, data, false);
		} else {
			System.err.println("getJHWebViewActIntent error");
		}
		return intent;
	}
	
	
	/**
	 * 刷新当前webview
	 */
	public static void reFresh(String url){
		// url is forwarded unchanged to IRefreshJHWeb, which is looked up again on every call like
		// every other interface here.
		IRefreshJHWeb iRefreshJHWeb =(IRefreshJHWeb)ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if(iRefreshJHWeb!=null){
			iRefreshJHWeb.reFresh(url);
		}else{
			System.err.println("reFresh url error");
		}
		
	}
	
	/**
	 * 加载首页
	 */
	public static void reFresh(){
		// Same lookup as the url overload, calling the no-argument reFresh instead.
		IRefreshJHWeb iRefreshJHWeb =(IRefreshJHWeb)ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if(iRefreshJHWeb!=null){
			iRefreshJHWeb.reFresh();
		}else{
			System.err.println("reFresh error");
		}
		
	}

	/**
	 * 加载首页并清楚历史
	 */
	public static void reFreshHomePage(){
		// Uses the same IRefreshJHWeb instance type as both reFresh overloads; only the delegated
		// method differs.
		IRefreshJHWeb iRefreshJHWeb =(IRefreshJHWeb)ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IRefreshJHWeb", null);
		if(iRefreshJHWeb!=null){
			iRefreshJHWeb.reFreshHomePage();
		}else{
			System.err.println("reFreshHomePage  error");
		}

	}

	/**
	 * 设置返回按钮是否显示
	 * @param visibility
	 */
	public static void setRetunBtVisibility(int visibility){
		// Each title setter resolves IShowJHWebTitle separately and passes the visibility int
		// through without checking its value.
		IShowJHWebTitle iShowJHWebTitle =(IShowJHWebTitle)ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if(iShowJHWebTitle!=null){
			iShowJHWebTitle.setRetunBtVisibility(visibility);
		}else{
			System.err.println("setRetunBtVisibility  error");
		}

	}

	/**
	 * 设置整个titile的显示状态
	 * @param visibility
	 */
	public static void setAllTitleVisibility(int visibility){
		IShowJHWebTitle iShowJHWebTitle =(IShowJHWebTitle)ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if(iShowJHWebTitle!=null){
			iShowJHWebTitle.setAllTitleVisibility(visibility);
		}else{
			System.err.println("setAllTitleVisibility  error");
		}

	}

	/**
	 * Affects only the left close button; the other title parts keep their current state.
	 */
	public static void setLeftCloseBtVisibility(int visibility){
		IShowJHWebTitle iShowJHWebTitle =(IShowJHWebTitle)ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if(iShowJHWebTitle!=null){
			iShowJHWebTitle.setLeftCloseBtVisibility(visibility);
		}else{
			System.err.println("setLeftCloseBtVisibility  error");
		}

	}

	/**
	 * Same pattern as the other title setters, targeting only the right-hand view.
	 */
	public static void setRightViewVisibility(int visibility){
		IShowJHWebTitle iShowJHWebTitle =(IShowJHWebTitle)ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if(iShowJHWebTitle!=null){
			iShowJHWebTitle.setRightViewVisibility(visibility);
		}else{
			System.err.println("setRightViewVisibility  error");
		}

	}
	/**
	 * Targets the title alone, unlike setAllTitleVisibility, which covers the whole title bar.
	 */
	public static void setTitleVisibility(int visibility){
		IShowJHWebTitle iShowJHWebTitle =(IShowJHWebTitle)ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if(iShowJHWebTitle!=null){
			iShowJHWebTitle.setTitleVisibility(visibility);
		}else{
			System.err.println("setTitleVisibility  error");
		}

	}

	/**
	 * Delegates to setRightCloseBtVisibility on the interface, whose name differs from this
	 * method's.
	 */
	public static void setRightCloseVisibility(int visibility){
		IShowJHWebTitle iShowJHWebTitle =(IShowJHWebTitle)ImplerControl
				.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
						"IShowJHWebTitle", null);
		if(iShowJHWebTitle!=null){
			iShowJHWebTitle.setRightCloseBtVisibility(visibility);
		}else{
			System.err.println("setRightCloseVisibility  error");
		}

	}

}
