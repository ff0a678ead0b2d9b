/*
 * Binds or replaces the phone number on an account after checking an image code and an SMS code,
 * and reports the result to an ICallBack. doTask requires all four inputs, posts them as JSON to
 * the domain plus URL, and then reads success, msg and a phone-status field from the reply. The
 * status key depends on the reply: replaceEncryptedPhoneStatus when the reply text contains that
 * name, and setEncryptedPhoneStatus otherwise. success calls the callback only for status "1", and
 * fail forwards a message, defaulting to ERRMSG. The domain comes from IPublicClientCache, with
 * the appId.xml c+ipaddress entry as fallback.
 */
package com.tallelin.logincomponent.accountsafe.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ImmediateTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.callback.ICallBack;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;

import org.json.JSONException;
import org.json.JSONObject;

/*
换绑手机
 */

public class SetMobileSecurityTask extends ImmediateTask {

    private ICallBack<String> callback;
    public static final String URL = "JHSoft.WCF/accountsPolicy/setMobileSecurity";
    private String result; //服务器返回值
    private Context mContext;
    private String userAccounts;//工号or用户账号
    private String imgCode; //图形验证码
    private String userMobile; //手机号码
    private String mobileCode; //短信验证码
    // 获取ser缓存
    private IPublicClientCache publicClientCache;
    private static final String ERRMSG="请求失败";
    /**
     * Status string from whichever phone-status key the reply carried; it stays null if success
     * was not "ok".
     */
    private String phoneStatus; // 1代表成功 其他失败
    private String success; //ok代表成功
    /**
     * Server message; it is read only when success is not "ok".
     */
    private String msg; // 失败错误信息
    public SetMobileSecurityTask(Context context, String userAccounts, String imgCode, String userMobile, String mobileCode, ICallBack<String> callback) {
        mContext = context;
        this.userAccounts = userAccounts;
        this.imgCode = imgCode;
        this.userMobile = userMobile;
        this.mobileCode = mobileCode;
        this.callback = callback;
        publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
    }
    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException("无网络连接，请检查网络！");
        }
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            webClient.setConnectTimeout(10000);
            webClient.setRetryTimes(1);
            // Unlike the SMS request, all four values must be non-empty, so a blank SMS code stops
            // the task here.
            if(TextUtils.isEmpty(userAccounts)||TextUtils.isEmpty(imgCode)||
                    TextUtils.isEmpty(userMobile)||TextUtils.isEmpty(mobileCode)){
                throw new JHException(ERRMSG);
            }
            String domain = publicClientCache.getDomain();
            if (TextUtils.isEmpty(domain)) {
                domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userAccounts",userAccounts);
            jsonObject.put("imgCode",imgCode);
            jsonObject.put("mobileCode",mobileCode);
            jsonObject.put("userMobile",userMobile);
            // An empty domain skips the request, and the null check on result below then throws.
            if(!TextUtils.isEmpty(domain)){
                result = webClient.request(domain + URL, jsonObject.toString());
            }
            if(result == null){
                throw new JHException(ERRMSG);
            }
            JSONObject objectBack = null;
            try {
                objectBack = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
                throw new JHException(ERRMSG);
            }

            // getString throws JSONException if success is missing, and the outer catch turns that
            // into fail(ERRMSG).
            success = objectBack.getString("success");
            if (!TextUtils.isEmpty(success)) {
                if(!success.equals("ok")){
                    // If msg is missing, getString throws JSONException here too, and the task
                    // ends in fail(ERRMSG) instead of the server message.
                    msg = objectBack.getString("msg");
                    fail(msg);
                }else{
                    // The test searches the whole serialized reply, so the name appearing anywhere
                    // in it, even inside a value, selects the replace key.
                    if(objectBack.toString().contains("replaceEncryptedPhoneStatus")){
                        phoneStatus = objectBack.getString("replaceEncryptedPhoneStatus");
                    }else{
                        phoneStatus = objectBack.getString("setEncryptedPhoneStatus");
                    }
                    if (!TextUtils.isEmpty(phoneStatus)) {
                        if (!phoneStatus.equals("1")) {
                            // msg is read only in the other branch, so for a fresh task it is null
                            // here and fail turns it into ERRMSG.
                            fail(msg);
                        }
                    }
                }
            }
        }catch (ContextDTO.UnInitiateException e) {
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
        if (callback != null){
            // This needs the same "1" status that doTask checked, so an empty status reaches
            // neither callback method.
            if(!TextUtils.isEmpty(phoneStatus) && phoneStatus.equals("1")){
                callback.success(true);
            }
        }
    }

    @Override
    public void fail(String errMsg) {
        super.fail(errMsg);
        if (callback != null) {
            // A null or empty message becomes ERRMSG before it reaches the callback.
            if(TextUtils.isEmpty(errMsg)){
                errMsg = ERRMSG;
            }
            callback.fail(errMsg);
        }
    }

}
