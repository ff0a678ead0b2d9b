/*
 * Decides, after the start page, whether the user sees a login screen or is signed in
 * automatically with saved credentials. startAfterStartpage picks one of three paths: the
 * auth-code login screen, the manual login screen, or an automatic chain. The chain runs
 * loginOnClick, login (token fetch), vpnlogin, oaLogin, getAccPolicyIofo and realLogin in that
 * order, moving on partly through task callbacks and partly through a VPN event. The activity,
 * caller callback, account and encrypted password sit in fields so that these asynchronous
 * callbacks can reach them. A failed token fetch does not stop the chain. An offline device,
 * failed VPN connect, failed policy fetch, a policy that demands further checks, or a failed login
 * ends at the manual login screen. Full success opens the main screen named by layout
 * configuration.
 */
package com.tallelin.logincomponent.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.IInterface;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.ULoginStatus;
import com.jh.common.login.callback.ICallBack;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.cplusmessagecomponentinterface.constants.JCConstants;
import com.jh.cplusmessagecomponentinterface.event.InitSocketEvent;
import com.jh.eventControler.EventControler;
import com.jh.footmarkinterface.constants.FootMarkConstants;
import com.jh.footmarkinterface.interfaces.IFootMark;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.net.NetworkUtils;
import com.jh.oapack.HideMenuConfig;
import com.jh.oapack.bean.JudGptBean;
import com.jh.publicInterfaces.IAfterStartpageInterface;
import com.jh.svpncomponentinterface.SVPNConnectEvent;
import com.jh.svpncomponentinterface.interfaces.SVPNInterface;
import com.jh.svpncomponentinterface.utils.SharePreferenceVPN;
import com.jh.util.DeviceUtils;
import com.jh.utils.UpdateOrgInfoUtils;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;
import com.tallelin.logincomponent.activity.JDLoginActivity;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.AccPolicyIofo;
import com.tallelin.logincomponent.login.dto.CPlusLoginReqDTO;
import com.tallelin.logincomponent.login.dto.CPlusLoginResDTO;
import com.tallelin.logincomponent.login.dto.LoginReq;
import com.tallelin.logincomponent.login.dto.TelPhoneInfo;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;
import com.tallelin.logincomponent.login.task.CPlusLoginTask;
import com.tallelin.logincomponent.login.task.GetAccPolicyIofoTask;
import com.tallelin.logincomponent.login.task.GetTokenTask;
import com.tallelin.logincomponent.login.task.IResultCallBack;
import com.tallelin.logincomponent.utils.HttpUtils;
import com.tallelin.logincomponent.utils.RSAUtil;
import com.tallelin.logincomponent.utils.SharedPreferencesUtils;
import com.pelmedor.commonlib.cpluslogincomponent.R;

/**
 * Each startAfterStartpage call overwrites the fields, so overlapping runs on one instance would
 * share them.
 */
public class AfterStartpageImpl implements IAfterStartpageInterface {

	/**
	 * Kept as an Activity because startMainActivity finishes it once the main screen opens.
	 */
	private Activity context;
	private ICallBack<String> callBack;
	/**
	 * Stays false until oaLogin sets it true, and is sent as the "auto_login" extra. Login screens
	 * opened before the chain reaches oaLogin get false; screens opened after it get true.
	 */
	private boolean auto_login_type = false;
	private String loginAccount;
	/**
	 * Read from preferences here, then replaced in initReqDto when a server public key is
	 * configured.
	 */
	private String loginPassEncrypt;
	private SVPNInterface iSvpnInterface;
	private String authcode;

	@Override
	public void startAfterStartpage(Context context, final ICallBack<String> callBack) {
		Log.e("kkkk", "startAfterStartpage--------startAfterStartpage");
		this.callBack = callBack;
		// A context that is not an Activity makes this cast throw ClassCastException.
		this.context = (Activity) context;

		// A stored auth code takes precedence over saved-account auto-login.
		authcode = SharedPreferencesUtil.getInstance().getJDAUTHCODE();
		if (!TextUtils.isEmpty(authcode)) {
			Intent intent = new Intent(context, JDLoginActivity.class);
			intent.putExtra("authCode", authcode);
			context.startActivity(intent);
			// The caller is told success as soon as a login screen is launched, before any login
			// has actually happened.
			callBack.success(true);
			return;
		}

		CPlusSharePreference sharePreferenceUtil = CPlusSharePreference.getInstance(context);
		loginAccount = sharePreferenceUtil.getLoginAccount();
		loginPassEncrypt = sharePreferenceUtil.getLoginPassEncrypt();
		// Auto-login needs both a saved account and the "auto_login_jc6" flag. realLogin sets that
		// flag true on success and CPlusLogout sets it false. For example, after a logout the
		// account is still saved but the flag is false, so the manual screen opens.
		if (TextUtils.isEmpty(loginAccount) || !SharedPreferencesUtils.getData(context, "auto_login_jc6", false)) {
			Log.e("kkkk", "startAfterStartpage--------1111111111111111");
			startCplusLoginActivity(context, callBack);
		} else {
			Log.e("kkkk", "startAfterStartpage--------222222");
			// Registered before the chain starts so onEventMainThread can receive the
			// SVPNConnectEvent that follows SVPNGotoLogin. It is unregistered in the offline
			// branch and once the chain reaches oaLogin.
			EventControler.getDefault().register(this);
			loginOnClick();
		}
	}

	/**
	 * Every path that gives up ends here, reporting success(true) so the caller can move on while
	 * the user logs in by hand.
	 */
	private void startCplusLoginActivity(Context context, final ICallBack<String> callBack) {
		Intent intent = new Intent(context, CPlusLoginActivity.class);
		intent.putExtra("auto_login", auto_login_type);
		context.startActivity(intent);
		callBack.success(true);
	}

	private void loginOnClick() {
		// When offline, no VPN event can arrive, so the listener registered in startAfterStartpage
		// is released here.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context,
					context.getResources().getString(R.string.errcode_network_unavailable),
					Toast.LENGTH_SHORT).show();
			startCplusLoginActivity(context, callBack);
			EventControler.getDefault().unregister(this);
			return;
		}

		login();
	}

	private void login() {
		// Both outcomes go on to vpnlogin. Only a success saves a token.
		IResultCallBack resultCallBack = new IResultCallBack() {

			@Override
			public void success(String accessToken) {
				CPlusLoginResultSharePreference.getInstance(context).saveAccessToken(accessToken);
				vpnlogin();
			}

			@Override
			public void fail(String errorMsg) {
				vpnlogin();

			}
		};

		GetTokenTask getTokenTask = new GetTokenTask(context, loginAccount, loginPassEncrypt, resultCallBack);
		// Runs as a queued task, so the callbacks above fire later and not within this call.
		JHTaskExecutor.getInstance().addTask(getTokenTask);
	}

	/**
	 * Goes straight to oaLogin in three cases: there is no SVPN component, the VPN is already
	 * connected, or the VPN account or password is empty. Only stored credentials with no
	 * connection start a VPN login, and its result comes back as an SVPNConnectEvent in
	 * onEventMainThread. Host and port are not checked for emptiness.
	 */
	private void vpnlogin() {
		iSvpnInterface = (SVPNInterface) ImplerControl.getInstance().
				getImpl("SVPNComponent", "SVPNInterface", null);
		if (null != iSvpnInterface) {
			if (!iSvpnInterface.SVPNisConnect()) {
				String pwd = SharePreferenceVPN.getInstance(context).getPsd();
				String account = SharePreferenceVPN.getInstance(context).getAccount();
				String host = SharePreferenceVPN.getInstance(context).getHost();
				String port = SharePreferenceVPN.getInstance(context).getPort();

				if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(account)) {
					oaLogin();
				} else {
					iSvpnInterface.SVPNGotoLogin(account, pwd, host, port, context);
				}

			} else {
				oaLogin();
			}
		} else {
			oaLogin();
		}
	}

	private void oaLogin() {
		// No VPN event is awaited from here on.
		EventControler.getDefault().unregister(this);
		// Set before the policy fetch, so any login screen opened from here on is launched with
		// auto_login true.
		auto_login_type = true;
		getAccPolicyIofo();
	}

	private void getAccPolicyIofo() {

		// If clearData is "1", the manual screen opens. Otherwise, with status "1",
		// equipmentValidation "1" and isValidLogin "0" leads to the manual screen. Status "1" with
		// either of those two having any other value leads to realLogin. Example: status "1" and
		// equipmentValidation "0" go to realLogin.
		ICPlusLoginCallBack iResultCallBackNew = new ICPlusLoginCallBack<AccPolicyIofo>() {

			@Override
			public void success(AccPolicyIofo accPolicyIofo, boolean isSuccess) {

				if ((null != accPolicyIofo && accPolicyIofo.getClearData().equals("1"))) {

					startCplusLoginActivity(context, callBack);

				} else {
					if ((null != accPolicyIofo && !TextUtils.isEmpty(accPolicyIofo.getStatus()) &&
							accPolicyIofo.getStatus().equals("1"))) {

						if ((!TextUtils.isEmpty(accPolicyIofo.getEquipmentValidation()) &&
								accPolicyIofo.getEquipmentValidation().equals("1"))) {


							// Each of the three sub-cases below opens the manual screen. They
							// differ only in their messageAuthentication and encryptedPhone
							// values: "1"/"0", "1"/"1", or messageAuthentication "0".
							if (accPolicyIofo.getIsValidLogin().equals("0")) {

								if (accPolicyIofo.getEquipmentValidation().equals("1") && accPolicyIofo.getMessageAuthentication().equals("1") && accPolicyIofo.getEncryptedPhone().equals("0")) {

									startCplusLoginActivity(context, callBack);

								} else if (accPolicyIofo.getEquipmentValidation().equals("1") && accPolicyIofo.getMessageAuthentication().equals("1") && accPolicyIofo.getEncryptedPhone().equals("1")) {

									startCplusLoginActivity(context, callBack);
								} else if (accPolicyIofo.getEquipmentValidation().equals("1") && accPolicyIofo.getMessageAuthentication().equals("0")) {
									startCplusLoginActivity(context, callBack);
								}
							} else {
								realLogin();
							}

						} else {
							realLogin();
						}
					}
				}
			}

			@Override
			public void fail(String resultStr) {
				startCplusLoginActivity(context, callBack);

			}
		};
		// Mobile type is fixed to "1" and the model comes from Build.MODEL. Device id and account
		// are set only when non-empty.
		UserDeivceInfo userDeivceInfo = new UserDeivceInfo();
		userDeivceInfo.setMobileType("1");
		String deivceId = DeviceUtils.getDeviceId();
		if (!TextUtils.isEmpty(deivceId)) {
			userDeivceInfo.setMobileNo(deivceId);
		}

		userDeivceInfo.setMobileName(Build.MODEL);
		if (!TextUtils.isEmpty(loginAccount)) {
			userDeivceInfo.setUserAccounts(loginAccount);
		}

		GetAccPolicyIofoTask getAccPolicyIofoTask = new GetAccPolicyIofoTask(context, userDeivceInfo, iResultCallBackNew);
		JHTaskExecutor.getInstance().addTask(getAccPolicyIofoTask);

	}

	private void realLogin() {

		// Cleared before each login. CPlusLogout reads this flag to choose the message shown on
		// the login screen.
		JCConstants.repeatLogin = false;
		ICPlusLoginCallBack resultCallBack = new ICPlusLoginCallBack<CPlusLoginResDTO>() {

			@Override
			public void success(CPlusLoginResDTO result, boolean isSuccess) {
				// On success the code saves the identity and login tag, starts the socket, opens
				// the main screen and reports success. It then runs the optional chat and footmark
				// setup and saves the auto-login flag.
				SharedPreferencesUtil.getInstance().saveUserIdentity(2);
				SharedPreferencesUtil.getInstance().saveLoginTag(true);

				startSocket(context);
				startMainActivity(context);
				callBack.success(true);

				// Chat login context is set only when the chat component exists and the C+UserSync
				// value in appId.xml is "0".
				String userSync = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+UserSync");
				IInterface chatAPI = (IInterface) ImplerControl.getInstance().getImpl(ChatPlatformConstants.ChatPlatform_COMPONENT_NAME, "IInterface", null);
				if (null != chatAPI && "0".equalsIgnoreCase(userSync)) {
					ILoginService.getIntance().setLastLoginType(ULoginStatus.orglogin);

					String userName = result.getAccountInfo().getUserName();
					ContextDTO.getInstance().setLoginUserName(userName);
					// The user id is looked up from ContextDTO by key, not taken from the login
					// result.
					String userId = ContextDTO.getCurrentUserId("tallelin");
					ContextDTO.getInstance().setLoginUserID(userId);
					ContextDTO.getInstance().setEmployeeId(result.getAccountInfo().getSaasOrgId());

					UpdateOrgInfoUtils.getInstance().setUserStatusCode(context, userId, 1);

					chatAPI.loginSuccessInitSocket(context);
				}

				String appServer = CPlusLoginResultSharePreference.getInstance(context).getAPPSERVER();
				if (appServer.equals("jc6")) {

				}
				IFootMark iFootMark = (IFootMark) ImplerControl.getInstance().getImpl(FootMarkConstants.FOOTMARK_COMPONENT_NAME, "IFootMark", null);
				if (iFootMark != null) {
					iFootMark.startService();
				}


				// Saved last, so the next start page can sign in automatically.
				SharedPreferencesUtils.saveData(context, "auto_login_jc6", true);
			}

			@Override
			public void fail(String resultStr) {
				startCplusLoginActivity(context, callBack);
			}
		};

		// The request is built inside the task through this override, so password encryption
		// happens when the task builds it.
		CPlusLoginTask cPlusLoginTask = new CPlusLoginTask(context, resultCallBack) {
			@Override
			public CPlusLoginReqDTO initReqDto() {
				CPlusLoginReqDTO reqDTO = new CPlusLoginReqDTO();

				// When a public key exists, the original password with the current millisecond
				// time appended is RSA-encrypted, so each login sends a different ciphertext. The
				// field is overwritten so that the sign below uses it. Without a key, the stored
				// encrypted password is sent as is.
				String key = PublicClientConfiguration.getServerPublicKey();
				if (!TextUtils.isEmpty(key)) {
					String orginalPwd = PublicClientConfiguration.getOriginalPsd() + System.currentTimeMillis();
					loginPassEncrypt = RSAUtil.publicEncrypt(orginalPwd, key);
				}

				// The sign has the form account + "$" + password, for example "a1" and "X" give
				// "a1$X". It is also stored as the app sign.
				CPlusLoginResultSharePreference.getInstance(context).setAppSign(loginAccount + "$" + loginPassEncrypt);

				reqDTO.setSign(loginAccount + "$" + loginPassEncrypt);

				LoginReq loginReq = new LoginReq();
				TelPhoneInfo telPhoneInfo = new TelPhoneInfo();
				telPhoneInfo.setPhoneDeviceId("");
				telPhoneInfo.setPhoneModel("测试Android");
				loginReq.setTelPhoneInfo(telPhoneInfo);
				reqDTO.setLoginReq(loginReq);

				return reqDTO;
			}
		};

		JHTaskExecutor.getInstance().addTask(cPlusLoginTask);
	}

	/**
	 * Posts an InitSocketEvent of type "jc_msg". CPlusLogout posts a CloseSocketEvent with the
	 * same type to end it.
	 */
	private void startSocket(Activity context) {
		InitSocketEvent event = new InitSocketEvent();
		event.setMsgType("jc_msg");
		event.setContext(context);
		EventControler.getDefault().post(event);
	}

	private void startMainActivity(final Activity activity) {
		// Status "0" sets HAVE_NOT_LIMIT_NAME to "GPT", "1" clears it, and any other status leaves
		// it unchanged. A request failure sets "GPT". Both outcomes then open the main screen.
		HttpRequestUtils.getHttpData(HttpUtils.getJudGetGptUrl(SharedPreferencesUtil.getInstance().getJc6LoginUserId())
				, new com.jh.jhtool.netwok.callbacks.ICallBack<JudGptBean>() {
					@Override
					public void success(JudGptBean result) {
						if ("0".equals(result.getStatus())) {
							HideMenuConfig.HAVE_NOT_LIMIT_NAME = "GPT";
						} else if ("1".equals(result.getStatus())) {
							HideMenuConfig.HAVE_NOT_LIMIT_NAME = "";
						}
						Intent intent = new Intent();
						// The activity class comes from the format keyed by the layoutType value
						// in appId.xml and is loaded by reflection. If the class is not found,
						// only the stack trace is printed and the current activity stays open.
						Format format = FormatConfigLoader.newInstance().getFormats().get(AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType"));
						String activityName = format.getActivity();
						try {
							Class<?> clazz = Class.forName(activityName);
							intent.setClass(activity, clazz);
							intent.setPackage(activity.getPackageName());
							activity.startActivity(intent);
							activity.finish();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void fail(String error, boolean isNetError) {
						HideMenuConfig.HAVE_NOT_LIMIT_NAME = "GPT";
						Intent intent = new Intent();
						Format format = FormatConfigLoader.newInstance().getFormats().get(AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType"));
						String activityName = format.getActivity();
						try {
							Class<?> clazz = Class.forName(activityName);
							intent.setClass(activity, clazz);
							intent.setPackage(activity.getPackageName());
							activity.startActivity(intent);
							activity.finish();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}
				}, JudGptBean.class);
	}

	/**
	 * Receives the result of the VPN login started in vpnlogin. Success continues to oaLogin,
	 * which already unregisters, and failure opens the manual screen. The unregister below covers
	 * both outcomes.
	 */
	public void onEventMainThread(SVPNConnectEvent event) {
		if (event.isSuccess()) {
			oaLogin();

		} else {
			startCplusLoginActivity(context, callBack);

		}
		EventControler.getDefault().unregister(this);
	}

}
