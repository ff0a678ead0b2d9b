/*
 * Fetches a server's public key and stores it. doTask checks the network, posts an empty body to
 * the GetPublicKey service under the given domain, reads the PublicKey field of the JSON answer
 * and saves it through PublicClientConfiguration. Every failure becomes a JHException. success
 * hands the publicKey field that doTask filled in to the optional callback, so it holds a key only
 * after doTask returned normally. fail passes on a message that is never empty.
 */
package com.tallelin.logincomponent.verification.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ImmediateTask;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.impl.PublicClientConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the RSA public key of the server at the given address and saves it as the server's key.
 * The callback gets the key (Base64 of its X.509 encoding).
 */
public class GetPublicKey extends ImmediateTask {
    public static final String URL = "JHSoft.WCF/POSTServiceForOAPlus.svc/GetPublicKey";
    private static final String ERRMSG = "获取公钥失败";
    private final Context mContext;
    private final ICPlusLoginCallBack<String> callBack;
    private final String domain;
    private String publicKey;

    public GetPublicKey(Context context, ICPlusLoginCallBack<String> callBack, String domain) {
        this.mContext = context;
        this.callBack = callBack;
        this.domain = domain;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException("无网络连接，请检查网络！");
        }
        // Adds a slash only when the domain lacks one, so a domain with or without a trailing
        // slash gives the same service address.
        String base = domain.endsWith("/") ? domain : domain + "/";
        try {
            String result = ContextDTO.getWebClient().request(base + URL, "");
            if (result == null) {
                throw new JHException(ERRMSG);
            }
            // optString returns an empty string when the PublicKey field is missing, so a missing
            // key reaches the empty check below instead of throwing.
            publicKey = new JSONObject(result).optString("PublicKey");
        } catch (ContextDTO.UnInitiateException | JSONException e) {
            throw new JHException(ERRMSG);
        }
        if (TextUtils.isEmpty(publicKey)) {
            throw new JHException(ERRMSG);
        }
        // The key is saved only after it passed the empty check, so a failed fetch leaves the
        // stored key as it was.
        PublicClientConfiguration.saveServerPublicKey(publicKey);
    }

    @Override
    public void success() {
        super.success();
        if (callBack != null) {
            callBack.success(publicKey, true);
        }
    }

    @Override
    public void fail(String msg) {
        super.fail(msg);
        if (callBack != null) {
            // A null or empty message is replaced by ERRMSG, so the callback always gets text to
            // show.
            callBack.fail(TextUtils.isEmpty(msg) ? ERRMSG : msg);
        }
    }
}
