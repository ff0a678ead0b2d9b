/*
 * Background task that posts the SMS code request with the captcha cookies and passes the server's
 * verdict to a resultCallBack. doTask sets the Cookie header on the shared web client, posts the
 * serialized request and parses the reply into Rep. success then splits on Rep.IsSuccess, while
 * fail covers no network, an unparsable reply and other thrown errors.
 */
package com.jh.common.regisiter.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.regisiter.bean.SecurityCodeReqestDTO;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;

import org.apache.http.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server ("c+ipaddress" of appId.xml) to send an SMS security code to a phone, proving
 * the picture captcha with its text and the cookies that came with the picture.
 */
public class GetCaptchaTask extends BaseTask {
    public static final String URL = "JHSoft.WCF/POSTServiceForOAPlus.svc/SendSecurityCode";
    private static final String ERRMSG = "获取验证码失败";
    private final Header[] cookies;
    private final Context context;
    private final SecurityCodeReqestDTO request;
    private final resultCallBack<String> callBack;
    private Rep rep;

    public GetCaptchaTask(Header[] cookies, Context context, SecurityCodeReqestDTO request, resultCallBack<String> callBack) {
        this.cookies = cookies;
        this.context = context;
        this.request = request;
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(context)) {
            throw new JHException("无网络连接，请检查网络！");
        }
        JHHttpClient client = ContextDTO.getWebClient();
        if (cookies != null && cookies.length > 0) {
            StringBuilder cookie = new StringBuilder();
            for (Header header : cookies) {
                if (cookie.length() > 0) {
                    cookie.append("; ");
                }
                // Only the name=value part of each Set-Cookie is sent: "sid=1; Path=/" becomes
                // "sid=1", and two cookies give "sid=1; k=2".
                cookie.append(header.getValue().split(";")[0]);
            }
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Cookie", cookie.toString());
            // Set before the request below, so this post carries the captcha session cookies;
            // without cookies no Cookie header is set here.
            client.setHeaders(headers);
        }
        String address = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
        rep = GsonUtil.parseMessage(client.request(address + URL, GsonUtil.format(request)), Rep.class);
        // A reply that does not parse into Rep counts as a failure with the generic message.
        if (rep == null) {
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void success() {
        // IsSuccess false is a refusal by the server: its message, or the generic one when blank,
        // goes out together with the server's Code.
        if (rep.IsSuccess) {
            callBack.success(rep.Message);
        } else {
            callBack.failed(TextUtils.isEmpty(rep.Message) ? ERRMSG : rep.Message, rep.Code);
        }
    }

    @Override
    public void fail(String errorMsg) {
        callBack.failed(TextUtils.isEmpty(errorMsg) ? ERRMSG : errorMsg);
    }

    /**
     * Mirrors the reply JSON; the capitalized field names match its keys.
     */
    private static class Rep {
        boolean IsSuccess;
        String Message;
        String Code;
    }
}
