/*
 * Checks a user's account, image code, mobile number and SMS code against the server's validMoible
 * endpoint. doTask first checks connectivity and input. It then gets the base address from the
 * domain cache or the assets config, posts the four fields as JSON, and keeps the parsed reply in
 * the msg, success and validationStatus fields. success() later reads validationStatus to decide
 * whether to notify the callback, so it depends on doTask having run first. fail() forwards errors
 * to the same callback with a default message.
 */
package com.tallelin.logincomponent.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ImmediateTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.impl.PublicClientConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidMoibleTask extends ImmediateTask {
    /**
     * Relative path appended directly to the resolved base address at request time; no separator
     * is inserted between them.
     */
    public static final String URL = "JHSoft.WCF/accountsPolicy/validMoible";

    private Context mContext;
    private String userAccounts;
    private String imgCode;
    private String mobileNo;
    private String mobileCode;

    private ICPlusLoginCallBack<String> callback;

    /**
     * Generic error text for input, transport and parse failures, also substituted by fail() when
     * it gets an empty message.
     */
    private static final String ERRMSG = "请求失败";

    /**
     * Response values are kept on the instance so success() can still read validationStatus after
     * doTask has returned.
     */
    private String msg;
    private String result;
    private String success;
    private String validationStatus;

    public ValidMoibleTask(Context context, String userAccounts, String imgCode, String mobileNo, String mobileCode, ICPlusLoginCallBack<String> callback) {
        this.mContext = context;
        this.userAccounts = userAccounts;
        this.imgCode = imgCode;
        this.mobileNo = mobileNo;
        this.mobileCode = mobileCode;
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        // Checked before any other work, so an offline device fails at once with the connectivity
        // message.
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException("无网络连接，请检查网络！");
        }
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            webClient.setConnectTimeout(10000);
            webClient.setRetryTimes(1);
            // All four inputs are required; a null or empty one aborts before the address lookup
            // or any request.
            if(TextUtils.isEmpty(userAccounts) || TextUtils.isEmpty(imgCode) ||
                    TextUtils.isEmpty(mobileNo)|| TextUtils.isEmpty(mobileCode)){
                throw new JHException(ERRMSG);
            }
            // The cached domain wins; the c+ipaddress entry of appId.xml in assets is only the
            // fallback.
            String ipAddress = PublicClientConfiguration.getDomainCache();
            if (TextUtils.isEmpty(ipAddress)) {
                ipAddress = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
            }

            JSONObject params = new JSONObject();
            params.put("userAccounts", userAccounts);
            params.put("imgCode", imgCode);
            params.put("mobileCode", mobileCode);
            params.put("mobileNo", mobileNo);

            // If neither source gives an address, no request is sent. On a fresh task result then
            // stays null, and the check below raises the generic error.
            if (!TextUtils.isEmpty(ipAddress)){
                result = webClient.request(ipAddress + URL, params.toString());
            }

            if(result == null){
                throw new JHException(ERRMSG);
            }

            JSONObject json = null;
            // A body that is not JSON is reported with the generic message, not with the parser's
            // text.
            try {
                json = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
                throw new JHException(ERRMSG);
            }

            // getString throws JSONException when the key is absent, and the outer catch turns
            // that into fail(ERRMSG).
            success = json.getString("success");
            if (!TextUtils.isEmpty(success)) {
                // Any success value other than "ok" goes to fail with the server's msg. An empty
                // success value does nothing here and leaves validationStatus null.
                if (!success.equals("ok")) {
                    msg = json.getString("msg");
                    fail(msg);
                } else {
                    validationStatus = json.getString("setEquipmentValidation");
                    // After "ok", only status "1" passes and an empty status is left alone. Any
                    // other status calls fail with msg, which this path has not assigned, so on a
                    // fresh task fail() substitutes ERRMSG.
                    if (!TextUtils.isEmpty(validationStatus) && !validationStatus.equals("1")) {
                        fail(msg);
                    }
                }
            }
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            fail(ERRMSG);
        } catch (JSONException e) {
            e.printStackTrace();
            fail(ERRMSG);
        }
    }

    @Override
    public void success() {
        super.success();

        // The callback hears success only for status "1"; an "ok" reply with an empty status
        // produces no callback at all.
        if(callback != null){
            if(!TextUtils.isEmpty(validationStatus)&&validationStatus.equals("1"))
            callback.success(validationStatus,true);
        }
    }

    @Override
    public void fail(String error) {
        super.fail(error);
        if (this.callback != null) {
            if (TextUtils.isEmpty(error)) {
                error = ERRMSG;
            }
            callback.fail(error);
        }
    }
}
