/*
 * Posts the account, image code, mobile number and mobile code as a JSON object to the same
 * setMobileSecurity endpoint and reports the replaced phone status. doTask checks the network and
 * that all four values are non-empty, gets the domain from the cache or the assets file, then
 * parses the reply. A success field other than 'ok' fails with the server's msg. An 'ok' reply
 * must carry replaceEncryptedPhoneStatus, and success() calls back only when it equals '1'.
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

public class SetMobileSecurityTask  extends ImmediateTask{

    private String userAccounts,imgCode,userMobile,mobileCode;
    private Context mContext;
    private String result;
    private ICPlusLoginCallBack<String> callback;
    private String phoneStatus;
    private String success;
    private String msg;

    private static final String ERRMSG = "请求失败";
    public static final String URL = "JHSoft.WCF/accountsPolicy/setMobileSecurity";

    public SetMobileSecurityTask(Context context,String userAccounts,String imgCode,String userMobile,
                                 String mobileCode,ICPlusLoginCallBack<String> callback) {
        this.mContext = context;
        this.userAccounts = userAccounts;
        this.imgCode = imgCode;
        this.userMobile = userMobile;
        this.mobileCode = mobileCode;
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException("无网络连接，请检查网络！");
        }

        JHHttpClient webClient;
        try {
            webClient = ContextDTO.getWebClient();
            webClient.setConnectTimeout(10000);// 设置请求连接时间
            webClient.setRetryTimes(1);
            // Any empty input aborts with ERRMSG before the domain lookup or the request.
            if(TextUtils.isEmpty(userAccounts) || TextUtils.isEmpty(imgCode) ||
                    TextUtils.isEmpty(userMobile)||TextUtils.isEmpty(mobileCode))
                throw new JHException(ERRMSG);
            String domain = PublicClientConfiguration.getDomainCache();
            // 缓存中没有域名时，从assets配置中读取
            if (TextUtils.isEmpty(domain)){
                domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
            }
            JSONObject para = new JSONObject();
            para.put("userAccounts",userAccounts);
            para.put("imgCode",imgCode);
            para.put("mobileCode",mobileCode);
            para.put("userMobile",userMobile);
            // An empty domain skips the request, leaving result null so the next check throws
            // ERRMSG.
            if (!TextUtils.isEmpty(domain)){
                result = webClient.request(domain+URL , para.toString());
            }
            if(result == null)
                throw new JHException(ERRMSG);
            JSONObject json = null;
            try {
                json = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
                throw new JHException(ERRMSG);
            }
            // A missing success or msg key throws JSONException, which is caught below as
            // fail(ERRMSG).
            success = json.getString("success");
            if (!TextUtils.isEmpty(success)){
                if (!success.equals("ok")){
                    msg =  json.getString("msg");
                    fail(msg);
                }else {
                    // Only this key is read. A reply that carries setEncryptedPhoneStatus instead
                    // lacks it, so getString throws and the run ends in fail(ERRMSG).
                    phoneStatus =  json.getString("replaceEncryptedPhoneStatus");
                    if (!TextUtils.isEmpty(phoneStatus)){
                        if (!phoneStatus.equals("1")){
                            // msg is only assigned on the non-ok branch, so it is normally null
                            // here and fail() reports ERRMSG. An empty status skips both this call
                            // and the callback.
                            fail(msg);
                        }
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
        // Requires a non-empty status equal to '1'; otherwise the callback hears nothing from
        // success().
        if(callback!=null&&!TextUtils.isEmpty(phoneStatus)){
            if (phoneStatus.equals("1")){
                callback.success(phoneStatus, true);
            }
        }
    }

    @Override
    public void fail(String msg) {
        super.fail(msg);
        if (null != callback) {
            // An empty or null message is replaced by ERRMSG before it reaches the callback.
            msg = TextUtils.isEmpty(msg) ? ERRMSG : msg;
            callback.fail(msg);
        }
    }
}
