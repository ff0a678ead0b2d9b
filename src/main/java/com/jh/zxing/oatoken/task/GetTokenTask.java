/*
 * An ImmediateTask in three steps. doTask does the network work and stores accessToken, success
 * hands that field to the callback, and fail hands over the error text or the default one. doTask
 * reports every problem by throwing a JHException with a message.
 */
package com.jh.zxing.oatoken.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ImmediateTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;
import com.jh.zxing.oatoken.callback.IResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 获取扫码登录用的 access_token：appKey 为账号，appSecret 为登录时保存的密码签名（appSign 的后半段）。
 */
public class GetTokenTask extends ImmediateTask {
    private static final String ERRMSG = "请求失败";
    private static final String URL_TOKEN = "oauth/appToken";
    private Context mContext;
    private String appKey, appSecret, domain;
    private IResultCallBack callBack;
    private String accessToken;

    public GetTokenTask(Context context, String appKey, String appSecret, String domain, IResultCallBack callBack) {
        this.mContext = context;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.domain = domain;
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException("无网络连接，请检查网络！");
        }
        try {
            // domain must end with "/" because the path is appended directly. Both values are
            // URL-encoded, so for example "a b&c" becomes "a+b%26c" and cannot break the query.
            String result = ContextDTO.getWebClient().request(domain + URL_TOKEN + "?appKey=" + URLEncoder.encode(appKey, "UTF-8")
                    + "&appSecret=" + URLEncoder.encode(appSecret, "UTF-8"), "");
            // optString gives "" when access_token is missing, which the emptiness check below
            // catches.
            accessToken = new JSONObject(result).optString("access_token");
        } catch (UnsupportedEncodingException | JSONException e) {
            throw new JHException(ERRMSG);
        }
        if (TextUtils.isEmpty(accessToken)) {
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void success() {
        callBack.success(accessToken);
    }

    @Override
    public void fail(String errorMsg) {
        // A null or empty message falls back to the default failure text.
        callBack.fail(TextUtils.isEmpty(errorMsg) ? ERRMSG : errorMsg);
    }
}
