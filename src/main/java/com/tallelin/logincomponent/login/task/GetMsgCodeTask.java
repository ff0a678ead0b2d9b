/*
 * Asks the sendMobileCode endpoint to text a verification code and reports the returned
 * getSMSStatus to a callback. The account, image code and mobile number go out as a hand-built
 * JSON body. doTask resolves the domain from PublicClientConfiguration's cache or the c+ipaddress
 * entry of the appId.xml asset, and stores the status for success, which forwards it only when it
 * is "1". An unparseable reply throws JHException, while a missing key or any other non-empty
 * status goes to fail with ERRMSG.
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

public class GetMsgCodeTask extends ImmediateTask {

    private Context mContext;
    private String result, userAccounts, imgCode, userMobile, getSMSStatus;
    // 访问接口
    public final static String URL = "JHSoft.WCF/accountsPolicy/sendMobileCode";
    private final static String ERRMSG = "请求失败";
    private ICPlusLoginCallBack<String> callback;

    public GetMsgCodeTask(Context context, String userAccounts, String imgCode, String userMobile,ICPlusLoginCallBack<String> callback) {
        mContext = context;
        this.userAccounts = userAccounts;
        this.imgCode = imgCode;
        this.userMobile = userMobile;
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        // 判断手机网络
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException("无网络连接，请检查网络！");
        }
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            webClient.setConnectTimeout(10000);
            webClient.setRetryTimes(1);

            // Rejects only when all three inputs are empty; one non-empty value, such as just the
            // mobile number, is enough to proceed.
            if (TextUtils.isEmpty(userAccounts) && TextUtils.isEmpty(imgCode) && TextUtils.isEmpty(userMobile)) {
                throw new JHException(ERRMSG);
            }

            String domain = PublicClientConfiguration.getDomainCache();
            if(TextUtils.isEmpty(domain)) {
                domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
            }
            JSONObject jsonObject = new JSONObject();
            // A null input is left out of the body, because JSONObject.put with a null value
            // removes the key, while an empty string is sent as "".
            jsonObject.put("userAccounts",userAccounts);
            jsonObject.put("imgCode",imgCode);
            jsonObject.put("userMobile",userMobile);
            if (TextUtils.isEmpty(domain)) {

            } else {
                // 调用接口
                result = webClient.request(domain + URL, jsonObject.toString());
            }

            if (result == null) {
                throw new JHException(ERRMSG);
            }

            JSONObject json = null;
            try {
                // A malformed reply is caught here and leaves json null, which the check below
                // turns into a JHException.
                json = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) {
                throw new JHException(ERRMSG);
            }
            // getString throws JSONException when the key is missing, which the outer catch turns
            // into fail; a JSON null arrives as the text "null" and fails the "1" test.
            getSMSStatus = json.getString("getSMSStatus");// 短信发送状态，1：已发送
            // An empty status raises no error, and success then forwards nothing, so neither
            // callback method runs.
            if(TextUtils.isEmpty(getSMSStatus)){

            }else {
                if(!getSMSStatus.equals("1")){
                    fail(ERRMSG);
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
        if (callback != null) {
            if (!TextUtils.isEmpty(getSMSStatus) && getSMSStatus.equals("1")) {
                callback.success(getSMSStatus, true);
            }
        }
    }

    @Override
    public void fail(String errMsg) {
        super.fail(errMsg);
        if (null != callback) {
            String msg = ERRMSG;
            if (!TextUtils.isEmpty(errMsg)) {
                msg = errMsg;
            }
            callback.fail(msg);
        }
    }
}
