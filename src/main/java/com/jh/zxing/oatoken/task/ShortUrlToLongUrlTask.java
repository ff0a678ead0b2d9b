/*
 * Same shape as GetTokenTask. doTask posts a JSON body and keeps LongUrl, success passes it on,
 * and fail passes the error text or the default one.
 */
package com.jh.zxing.oatoken.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ImmediateTask;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;
import com.jh.zxing.oatoken.callback.IResultCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短链接转长链接：the short link's key goes to the short-link service (AddressConfig "OEBCAddress"),
 * which answers with the long address.
 */
public class ShortUrlToLongUrlTask extends ImmediateTask {
    private static final String ERRMSG = "请求失败";
    private static final String URL_LONG = "shorturl/toLongUrl";
    private Context mContext;
    private String shortUrl;
    private IResultCallBack callBack;
    private String longUrl;

    public ShortUrlToLongUrlTask(Context context, String shortUrl, IResultCallBack callBack) {
        this.mContext = context;
        this.shortUrl = shortUrl;
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException("无网络连接，请检查网络！");
        }
        try {
            // The body is a single object, for example {"ShortUrl":"abc"}.
            String body = new JSONObject().put("ShortUrl", shortUrl).toString();
            JSONObject rep = new JSONObject(ContextDTO.getWebClient()
                    .request(AddressConfig.getInstance().getAddress("OEBCAddress") + URL_LONG, body));
            // A missing IsSuccess counts as false. The service's Message, if present, becomes the
            // failure text.
            if (!rep.optBoolean("IsSuccess")) {
                throw new JHException(rep.optString("Message", ERRMSG));
            }
            // optString yields "" when LongUrl is absent.
            longUrl = rep.optString("LongUrl");
        } catch (JSONException e) {
            // A reply that is not a JSON object ends with the default text.
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void success() {
        callBack.success(longUrl);
    }

    @Override
    public void fail(String errorMsg) {
        callBack.fail(TextUtils.isEmpty(errorMsg) ? ERRMSG : errorMsg);
    }
}
