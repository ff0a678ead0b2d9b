/*
 * Reports an account's online status to the refreshMobileMsg endpoint. doTask builds a reqDto with
 * an empty logout value, type 'app' and the account as userCode. It serializes that with
 * GsonUtil.format and posts it to the domain taken from the cache or the assets file. The reply's
 * mes field is kept in isOk, and success() calls back only when it equals '1'.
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
import com.jh.util.GsonUtil;
import com.tallelin.logincomponent.impl.PublicClientConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadOnLineStatusTask extends ImmediateTask {

    private Context mContext;
    private String mAccount;
    private IResultCallBack callback;
    private String isOk;
    private String result;
    private static final String ERRMSG = "请求失败";
    public static final String URL = "JHSoft.WCF/refreshMobileMsg";

    public UploadOnLineStatusTask(Context context,String account,IResultCallBack callback) {
        mContext = context;
        this.mAccount = account;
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
            // Only null is rejected; an empty account is still sent.
            if(mAccount == null)
                throw new JHException(ERRMSG);
            String domain = PublicClientConfiguration.getDomainCache();
            // 缓存中没有域名时，从assets配置中读取
            if (TextUtils.isEmpty(domain)){
                domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
            }
            reqDto dto = new reqDto();
            dto.setLogout("");
            dto.setType("app");
            dto.setUserCode(mAccount);
            // No domain means no request, so result stays null and ERRMSG is thrown.
            if (!TextUtils.isEmpty(domain)){
                result = webClient.request(domain+URL , GsonUtil.format(dto));
            }
            if(result == null)
                throw new JHException(ERRMSG);
            JSONObject json = null;
            try {
                // A reply that is not JSON or lacks mes is only logged. That leaves isOk null, so
                // success() stays silent.
                json = new JSONObject(result);
                isOk = json.getString("mes");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            fail(ERRMSG);
        }
    }

    @Override
    public void success() {
        super.success();
        if(callback!=null){
            // Comparing from the constant side keeps a null isOk from throwing; any value other
            // than '1', such as '0', produces no callback.
            if ("1".equals(isOk)){
                callback.success(isOk);
            }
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

    /**
     * Request body for the upload, holding the three values that GsonUtil.format serializes. As a
     * non-static inner class, each instance is tied to the enclosing task.
     */
    public class reqDto {
        private String logout;
        private String type;
        private String userCode;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLogout() {
            return logout;
        }

        public void setLogout(String logout) {
            this.logout = logout;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

    }
}
