/*
 * Asks the account-policy service to send an SMS verification code for an account, image code and
 * mobile number, and reports the outcome to an ICallBack. doTask builds a JSON body from the three
 * constructor values and posts it to the domain plus URL. It then stores the reply's getSMSStatus
 * field, which success later checks for "1". The domain comes from IPublicClientCache, with the
 * c+ipaddress entry of appId.xml as fallback. Errors found in doTask are either thrown as
 * JHException or passed to fail, which forwards a non-empty message to the callback.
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
获取短信验证码
 */

public class GetMsgCodeTask extends ImmediateTask {
    private ICallBack<String> callback;
    public static final String URL = "JHSoft.WCF/accountsPolicy/sendMobileCode";
    private String result; //服务器返回值
    private Context mContext;
    private String userAccounts;//工号or用户账号
    private String imgCode; //图形验证码
    private String userMobile; //手机号码
    // 获取ser缓存
    private IPublicClientCache publicClientCache;
    private static final String ERRMSG="请求失败";
    /**
     * Raw status string from the reply; it is null until doTask parses a reply.
     */
    private String getSMSStatus; // 1代表成功 其他失败
    public GetMsgCodeTask(Context context, String userAccounts, String imgCode, String userMobile, ICallBack<String> callback) {
        mContext = context;
        this.userAccounts = userAccounts;
        this.imgCode = imgCode;
        this.userMobile = userMobile;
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
            // The request is rejected only when all three inputs are empty; one non-empty value,
            // for example just the mobile number, is enough to go on.
            if(TextUtils.isEmpty(userAccounts)&&TextUtils.isEmpty(imgCode)&&TextUtils.isEmpty(userMobile)){
                throw new JHException(ERRMSG);
            }
            String domain = publicClientCache.getDomain();
            if (TextUtils.isEmpty(domain)) {
                domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
            }
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put with a null value removes the key, so null inputs are left out of the
            // body rather than sent as null.
            jsonObject.put("userAccounts",userAccounts);
            jsonObject.put("imgCode",imgCode);
            jsonObject.put("userMobile",userMobile);
            // An empty domain skips the request, which leaves result null, so the check below
            // throws.
            if(!TextUtils.isEmpty(domain)){
                result = webClient.request(domain + URL, jsonObject.toString());
            }
            if(result == null){
                throw new JHException(ERRMSG);
            }
            JSONObject objectBack = null;
            try {
                // A reply that is not a JSON object is rethrown as a JHException with the generic
                // message.
                objectBack = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
                throw new JHException(ERRMSG);
            }
            // getString throws JSONException when the key is absent, and the outer catch turns
            // that into fail(ERRMSG).
            getSMSStatus = objectBack.getString("getSMSStatus");
            if (!TextUtils.isEmpty(getSMSStatus)) {
                // A non-empty status other than "1", for example "0", is reported through fail; an
                // empty status triggers neither fail here nor callback.success later.
                if (!getSMSStatus.equals("1")) {
                    fail(ERRMSG);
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
            // The callback is notified only for status "1", which matches the check in doTask.
            if(!TextUtils.isEmpty(getSMSStatus) && getSMSStatus.equals("1")){
                    callback.success(true);
            }
        }
    }

    @Override
    public void fail(String errMsg) {
        super.fail(errMsg);
        if (callback != null) {
            // An empty message becomes ERRMSG before it reaches the callback.
            if(TextUtils.isEmpty(errMsg)){
                errMsg = ERRMSG;
            }
            callback.fail(errMsg);
        }
    }

}
