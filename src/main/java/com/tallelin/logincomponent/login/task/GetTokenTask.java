/*
 * Fetches an OAuth password-grant token and stores it in CPlusLoginResultSharePreference. doTask
 * gets the server domain from the cache or the assets file. It hashes the configured original
 * password with SHA into hex and chooses one of two request shapes based on the stored app service
 * type. The reply is parsed into CPlusLoginTokenDto, whose token type, access token and refresh
 * token are saved, and access_token is kept for success() to pass to the callback. fail() reports
 * through the same callback and uses ERRMSG when no message is given.
 */
package com.tallelin.logincomponent.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ImmediateTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.BaseEncrypt;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponent.impl.PublicClientConfiguration;
import com.tallelin.logincomponent.login.dto.CPlusLoginTokenDto;
import com.tallelin.logincomponent.utils.RSAUtil;

import java.security.NoSuchAlgorithmException;

public class GetTokenTask extends ImmediateTask {
private Context mContext;
private String mAccount,mPsw;
private IResultCallBack callback;
/**
 * result and access_token are filled by doTask and read later by success(); access_token stays
 * null when the reply parses to null.
 */
private String result,access_token;
private static final String ERRMSG = "请求失败";
/**
 * 获取Token接口
 */
public final static String URL_TOKEN = "oauth/token?grant_type=password&username=";
public final static String URL_TOKEN1 = "oauth/token";
public final static String URL_REQ = "&client_id=m1&client_secret=s1";
public GetTokenTask(Context context,String account, String psw, IResultCallBack callback) {
	this.mContext=context;
	mAccount=account;
	mPsw=psw;
	this.callback=callback;
}

	@Override
	public void doTask() throws JHException {
		// 判断网络是否可以
		if (!NetStatus.hasNet(mContext)) {
			throw new JHException("无网络连接，请检查网络！");
		}
		JHHttpClient webClient;
		try {
			webClient = ContextDTO.getWebClient();
			webClient.setConnectTimeout(10000);// 设置请求连接时间
			webClient.setRetryTimes(1);
			if(mAccount == null && mPsw == null)
				throw new JHException(ERRMSG);

			String domain = PublicClientConfiguration.getDomainCache();
			// 缓存中没有域名时，从assets配置中读取
			if (TextUtils.isEmpty(domain)){
				domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
			}
			// With no domain from either source, no request is made, result stays null and the
			// check below throws ERRMSG.
			if (!TextUtils.isEmpty(domain)) {
				// 密码使用SHA进行加密
				byte[] pswSHA = BaseEncrypt.encryptSHA(PublicClientConfiguration
						.getOriginalPsd().getBytes());
				// Replaces the constructor's password with the hex SHA digest of
				// PublicClientConfiguration.getOriginalPsd(), so that digest, not psw, is what
				// gets sent.
				mPsw = String.valueOf(BaseEncrypt.byteTohex(pswSHA));
				String cPlusServiceType = CPlusLoginResultSharePreference
						.getInstance(AppSystem.getInstance().getContext())
						.getAppServiceType();
				String serverPublicKey = PublicClientConfiguration.getServerPublicKey();
				if (cPlusServiceType.equals("jc6")) {
					String params =null;
					if (!TextUtils.isEmpty(serverPublicKey)){
						// The current time in milliseconds is appended before RSA encryption with
						// the server key, and the cipher text is joined to the account after a
						// '$'. A '+' is escaped as %2B because a bare '+' in a query string
						// decodes as a space.
						String accountPsw =PublicClientConfiguration.getOriginalPsd()+System.currentTimeMillis();
						String username = RSAUtil.publicEncrypt(accountPsw, serverPublicKey);
						params= domain
								+ URL_TOKEN
								+ (mAccount + "$"+username).replaceAll("\\+", "%2B")
								+ "&password="
								+ mPsw + URL_REQ;
					}else {
						params = domain
								+ URL_TOKEN
								+ mAccount
								+ "&password="
								+ mPsw + URL_REQ;
					}
					// For jc6 everything travels in the URL with an empty body; other service
					// types post the same fields as a form body to oauth/token.
					result = webClient.request(params,"");
				}else {
					String para = "grant_type=password&username=" + mAccount + "&password="
							+ mPsw + URL_REQ;
					result = webClient.request(domain + URL_TOKEN1, para.trim());
				}
			}

			if(result!=null){
				CPlusLoginTokenDto dto = GsonUtil.parseMessage(result,CPlusLoginTokenDto.class);
				if(dto != null){
					access_token = dto.getAccess_token();
					CPlusLoginResultSharePreference.getInstance(mContext).saveAccessTokenType(dto.getToken_type());
					CPlusLoginResultSharePreference.getInstance(mContext).saveAccessToken(dto.getAccess_token());
					CPlusLoginResultSharePreference.getInstance(mContext).saveRefreshToken(dto.getRefresh_token());
				}
			}else {
				throw new JHException(ERRMSG);
			}
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			fail(ERRMSG);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void success() {
	super.success();
	if(callback!=null){
		callback.success(access_token);
	}
}

	@Override
	public void fail(String msg) {
		super.fail(msg);
		if (null != callback) {
			msg = TextUtils.isEmpty(msg) ? ERRMSG : msg;
			callback.fail(msg);
		}
	}
}
