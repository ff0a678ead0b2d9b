/*
 * Exchanges an app id and code for OA login details. It reads the server domain from the app's
 * assets, calls the login endpoint, and splits the returned key into sign, user name and user id.
 * Those values are saved in the shared login preferences, and the sign is kept as the result.
 * success and fail forward the outcome to the callback given at construction, and fail also
 * reports whether the failure came from having no network.
 */
package com.pelmedor.jc6native.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;

import org.json.JSONObject;

public class GetOaPlusInfoTask extends JHBaseTask {
	private String appid;
	private String code;
	public String OAPLUSLOGIN_URL = "/JHSoft.WCF/login/oaplusLogin?";
	private String mResult;
	private Context mContext;
	private ICallBack<String> mCallback;
	private CPlusLoginResultSharePreference cps;
	private boolean mIsNoNetWork = false;
	private static final String ERRMSG = "获取OA信息失败";

	public GetOaPlusInfoTask(ICallBack<String> callback, Context context,
			String appID, String code) {
		this.mCallback = callback;
		this.mContext = context;
		this.appid = appID;
		this.code = code;
		cps = CPlusLoginResultSharePreference.getInstance(mContext);
	}

	@Override
	public void doTask() throws JHException {
		// mIsNoNetWork is set before throwing so that fail can pass it on. This throw sits outside
		// the try, so it keeps its own message.
		if (!NetStatus.hasNet(mContext)) {
			mIsNoNetWork = true;
			throw new JHException("无网络连接，请检查网络！");
		}
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			String domainName = getDomain();
			// An empty domain returns without any request and leaves mResult null. getDomain has
			// already shown a toast in that case.
			if (TextUtils.isEmpty(domainName)) {
				return;
			}
			String response = client.request(domainName + OAPLUSLOGIN_URL
					+ "appId=" + appid + "&code=" + code, "");
			JSONObject json = new JSONObject(response);
			// The key is read as three '&'-separated name=value pairs, in the order sign, user
			// name, user id, and each value is the text after the first '='. For example,
			// "appSign=s&userName=n&userId=7" saves s, n and 7. A key with fewer than three parts
			// raises an exception that ends as ERRMSG.
			String loginMsg = (String) json.get("key");
			if (!TextUtils.isEmpty(loginMsg) && loginMsg.contains("appSign")) {
				String[] parts = loginMsg.split("&");
				String appSign = parts[0].substring(
						parts[0].indexOf("=") + 1, parts[0].length());
				cps.setAppSign(appSign);
				String userId = parts[2].substring(
						parts[2].indexOf("=") + 1, parts[2].length());
				cps.saveUserId(userId);
				String userName = parts[1].substring(
						parts[1].indexOf("=") + 1, parts[1].length());
				cps.saveUserName(userName);
				mResult = appSign;
			} else {
				// This exception is caught by the catch below, so callers receive ERRMSG instead
				// of this message.
				throw new JHException("无权限");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new JHException(ERRMSG);
		}
	}

	@Override
	public void fail(String errorMsg) {
		super.fail(errorMsg);
		if (mCallback != null) {
			// An empty message falls back to ERRMSG before the callback is called.
			if (TextUtils.isEmpty(errorMsg)) {
				errorMsg = ERRMSG;
			}
			mCallback.fail(errorMsg, mIsNoNetWork);
		}
	}

	@Override
	public void success() {
		if (mCallback != null) {
			mCallback.success(mResult);
		}
	}

	private String getDomain() {
        String domainName  = AppSystem.getInstance().readXMLFromAssets("appId.xml","DomainNameWithCookie");
		if (TextUtils.isEmpty(domainName)){
			BaseToastV.getInstance(mContext).showToastShort("不支持此功能");
			return "";
		}
		return domainName;
	}
}
