/*
 * Signs the user out by clearing stored login results and session data, cancelling notifications,
 * opening the login screen and posting a socket-close event. A progress dialog is shown while an
 * Activity is passed in. The two cplusLogout overloads follow the same steps, except that the one
 * taking a message also shows it as a toast when the logout is not a repeat login. Both overloads
 * turn off the auto-login flag that the start page checks. The static Logout does the clearing
 * without the sync-type check, the dialog or the flag change.
 */
package com.tallelin.logincomponent.impl;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.jh.app.util.BaseToastV;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.cplusmessagecomponentinterface.constants.JCConstants;
import com.jh.cplusmessagecomponentinterface.event.CloseSocketEvent;
import com.jh.eventControler.EventControler;
import com.jh.templateinterface.event.CPlusLogoutEvent;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;
import com.tallelin.logincomponent.service.TimerService;
import com.tallelin.logincomponent.utils.SharedPreferencesUtils;
import com.tallelin.logincomponentinterface.interfaces.ICPlusLogout;

public class CPlusLogout implements ICPlusLogout {
	/**
	 * Reused across calls and set to null on dismiss or cancel so that a fresh dialog is built
	 * next time.
	 */
	private ProgressDialog mProgressDialog;

	@Override
	public void cplusLogout(Context context, String disconMsg) {
		// A dialog needs an Activity window, so other contexts skip the dialog steps.
		boolean isActivity = context instanceof Activity;
		if (isActivity) {
			initProgressDialog((Activity) context);
		}
		String orgid = ContextDTO.getOriginString();//组织id
		CbcServiceImpl impl = new CbcServiceImpl();
		String sync = impl.getUserSyncType();
		// Clearing runs unless the sync type is "1" and the org id is empty. Example: sync "1"
		// with an empty org id skips it; sync "0" runs it. Inside the block, appLogout therefore
		// runs only for sync "1" with a non-empty org id.
		if (!"1".equals(sync) || (orgid != null && orgid.length() != 0)) {
			CPlusLoginResultSharePreference.getInstance(context).clear();
			CPlusSharePreference sharePreferenceUtil = CPlusSharePreference.getInstance(context);
			sharePreferenceUtil.logoutClear();
			// realLogin resets repeatLogin to false, so it is true only when something set it
			// after the last login. It chooses which message the login screen receives.
			if (JCConstants.repeatLogin) {
				CPlusLoginActivity.startCplusLoginActivity(context, "账户异地登录请重新登录");// 可以在登录界面提示用户登录过期重新登录
			} else {
				BaseToastV.getInstance(context).showToastShort(disconMsg);
				CPlusLoginActivity.startCplusLoginActivity(context, "");
			}
			SharedPreferencesUtil.getInstance().doClearSession();
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();

			if ("1".equals(sync)) {
				appLogout(context);
			}
			CloseSocketEvent event = new CloseSocketEvent();
			event.setMsgType("jc_msg");
			event.setContext(context);
			EventControler.getDefault().post(event);
		}

		// Runs whether or not the clearing block ran, so auto-login is always off after this call.
		SharedPreferencesUtils.saveData(context, "auto_login_jc6", false);
		String appServer = CPlusLoginResultSharePreference.getInstance(context).getAPPSERVER();
		if (appServer.equals("jc6")) {


		}
		if (isActivity) {
			dialogDismiss((Activity) context);
		}
	}

	@Override
	public void cplusLogout(Context context) {
		Log.e("c-plus", "CPlusLogout/cplusLogout----" + JCConstants.repeatLogin);
		boolean isActivity = context instanceof Activity;
		if (isActivity) {
			initProgressDialog((Activity) context);
		}
		String orgid = ContextDTO.getOriginString();//组织id
		CbcServiceImpl impl = new CbcServiceImpl();
		String sync = impl.getUserSyncType();
		if (!"1".equals(sync) || (orgid != null && orgid.length() != 0)) {
			CPlusLoginResultSharePreference.getInstance(context).clear();
			CPlusSharePreference sharePreferenceUtil = CPlusSharePreference.getInstance(context);
			sharePreferenceUtil.logoutClear();
			if (JCConstants.repeatLogin) {
				CPlusLoginActivity.startCplusLoginActivity(context, "账户异地登录请重新登录");// 可以在登录界面提示用户登录过期重新登录
			} else {
				CPlusLoginActivity.startCplusLoginActivity(context, "");
			}

			SharedPreferencesUtil.getInstance().doClearSession();
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
			if ("1".equals(sync)) {
				appLogout(context);
			}
			CloseSocketEvent event = new CloseSocketEvent();
			event.setMsgType("jc_msg");
			event.setContext(context);
			EventControler.getDefault().post(event);
		}

		SharedPreferencesUtils.saveData(context, "auto_login_jc6", false);
		String appServer = CPlusLoginResultSharePreference.getInstance(context).getAPPSERVER();
		if (appServer.equals("jc6")) {

		}
		if (isActivity) {
			dialogDismiss((Activity) context);
		}
	}

	/**
	 * 停止 TimerService
	 */
	private void stopOnlineUpload(Context context) {
		TimerService.stop(context);
		context.stopService(new Intent(context, TimerService.class));
	}

	private ProgressDialog loadingDialog;

	private void loadDialog(Context context, String mess) {
		if (loadingDialog != null && null != context) {
			try {
				Activity activity = (Activity) context;
				if (null == activity || activity.isFinishing()) {
					return;
				}
				loadingDialog.setMessage("正在注销，请稍候…");
				loadingDialog.show();
			} catch (Exception e) {
			}
		}
	}

	private void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Delegates to the shared login service. It is called only when the sync type is "1".
	 */
	public static void appLogout(Context context) {
		ILoginService.getIntance().logout(context);

	}

	/**
	 * Clears unconditionally, with no sync check, dialog, appLogout call or auto-login flag
	 * change.
	 */
	public static void Logout(Context context) {
		Log.e("c-plus", "CPlusLogout/Logout----" + JCConstants.repeatLogin);
		CPlusLoginResultSharePreference.getInstance(context).clear();
		CPlusSharePreference sharePreferenceUtil = CPlusSharePreference.getInstance(context);
		sharePreferenceUtil.logoutClear();
		if (JCConstants.repeatLogin) {
			CPlusLoginActivity.startCplusLoginActivity(context, "账户异地登录请重新登录");// 可以在登录界面提示用户登录过期重新登录
		} else {
			CPlusLoginActivity.startCplusLoginActivity(context, "");
		}

		SharedPreferencesUtil.getInstance().doClearSession();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
		CloseSocketEvent event = new CloseSocketEvent();
		event.setMsgType("jc_msg");
		event.setContext(context);
		EventControler.getDefault().post(event);


	}

	@Override
	public void startCplusLogin(Context context) {
		try {
			Log.e("c-plus", "CPlusLogout/startCplusLogin----");

			// Posts a CPlusLogoutEvent before opening the login screen. Any exception is only
			// printed.
			CPlusLogoutEvent event = new CPlusLogoutEvent("", 0);
			EventControler.getDefault().post(event);
			CPlusLoginActivity.startCplusLoginActivity(context, "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Cancelling with the back key nulls the field, so the next call creates a new dialog. The
	 * dialog is shown only if it is not already showing and the activity is not finishing.
	 */
	public void initProgressDialog(Activity mActivity) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mActivity);
		}
		mProgressDialog.setMessage("正在注销...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				mProgressDialog = null;
			}
		});
		if (!mProgressDialog.isShowing() && null != mActivity && !mActivity.isFinishing()) {
			mProgressDialog.show();
		}
	}

	public void dialogDismiss(Activity mActivity) {
		// If the activity is finishing, dismissal is skipped and the field keeps the dialog.
		if (mProgressDialog != null && null != mActivity && !mActivity.isFinishing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

}
