/*
 * Requests an image verification code for a user and device record and passes the returned image
 * URL to a callback. doTask checks the network and takes the domain from
 * PublicClientConfiguration's cache, or else from the c+ipaddress entry of the appId.xml asset. It
 * then posts req as JSON and parses the reply into the inner DtoInfo. A success value other than
 * "ok" is reported through fail with ERRMSG. success forwards imageUrl only when the value is
 * exactly "ok".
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
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.impl.PublicClientConfiguration;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;

public class GetGraphicsCodeTask extends ImmediateTask {

    private Context mContext;
    private String result;
    private UserDeivceInfo req;
    // 访问接口
    public final static String URL = "JHSoft.WCF/accountsPolicy/getImgCode";
    private final static String ERRMSG = "请求失败";
    private ICPlusLoginCallBack<String> callback;

    private DtoInfo info;

    public GetGraphicsCodeTask(Context context, UserDeivceInfo req,ICPlusLoginCallBack<String> callback) {
        mContext = context;
        this.req = req;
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

            if (req == null) {
                throw new JHException(ERRMSG);
            }

            String domain = PublicClientConfiguration.getDomainCache();
            if(TextUtils.isEmpty(domain)) {
                domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
            }
            // With no domain, no request is sent, and a null result fails the task at the check
            // below.
            if (TextUtils.isEmpty(domain)) {

            } else {
                // 调用接口
                result = webClient.request(domain + URL, GsonUtil.format(req));
            }


            if (result == null) {
                throw new JHException(ERRMSG);
            }

            info = GsonUtil.parseMessage(result, DtoInfo.class);
            if (info == null) {
                throw new JHException(ERRMSG);
            }
            // An empty success value raises no error, and success below forwards nothing either,
            // so in that case neither callback method is called.
            if(TextUtils.isEmpty(info.getSuccess())){
            }else {
                // The comparison is case-sensitive, so "OK" is reported as a failure.
                if(!info.getSuccess().equals("ok")){
                    fail(ERRMSG);
                }
            }
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            fail(ERRMSG);
        }
    }

    @Override
    public void success() {
        super.success();
        if (callback != null) {
            if (info != null){
                if(!TextUtils.isEmpty(info.getSuccess()) && info.getSuccess().equals("ok")){
                    // imageUrl is forwarded as parsed, even if the reply left it null.
                    callback.success(info.getImageUrl(), true);
                }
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

    /**
     * Parse target for the reply: success holds the status text tested against "ok", and imageUrl
     * holds the value handed to the callback.
     */
    public class DtoInfo{
        private String success;
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }
    }
}
