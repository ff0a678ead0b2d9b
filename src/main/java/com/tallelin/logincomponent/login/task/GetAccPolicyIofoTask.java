/*
 * Fetches the account policy for a user and device record and reports it through a callback.
 * doTask checks the network and resolves the domain from PublicClientConfiguration's cache, or
 * else from the c+ipaddress entry of the appId.xml asset. It then posts req as JSON and parses the
 * reply into AccPolicyIofo. Missing input or an absent or unparseable reply throws JHException,
 * and a Status of "0" goes to fail with the server's Message. success forwards info only for
 * Status "1" and reports anything else as ERRMSG.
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
import com.tallelin.logincomponent.login.dto.AccPolicyIofo;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;

public class GetAccPolicyIofoTask extends ImmediateTask {

    private Context mContext;
    private String result;
    private UserDeivceInfo req;
    // 访问接口
    public final static String URL = "JHSoft.WCF/accountsPolicy/getAccPolicyInfo";
    private final static String ERRMSG = "请求失败";
    private ICPlusLoginCallBack<AccPolicyIofo> callback;

    private AccPolicyIofo info;

    public GetAccPolicyIofoTask(Context context, UserDeivceInfo req,ICPlusLoginCallBack<AccPolicyIofo> callback) {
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
            // The connect timeout and a single retry are set on the client ContextDTO returns,
            // before the request goes out.
            webClient.setConnectTimeout(10000);
            webClient.setRetryTimes(1);

            if (req == null) {
                throw new JHException(ERRMSG);
            }

            String domain = PublicClientConfiguration.getDomainCache();
            if(TextUtils.isEmpty(domain)) {
                domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
            }
            // With no domain from either source, no request is sent, and while result is still
            // null the check below fails with ERRMSG.
            if (TextUtils.isEmpty(domain)) {

            } else {
                // 调用接口
                result = webClient.request(domain + URL, GsonUtil.format(req));
            }

            if (result == null) {
                throw new JHException(ERRMSG);
            }

            info = GsonUtil.parseMessage(result, AccPolicyIofo.class);
            if (info == null) {
                throw new JHException(ERRMSG);
            }
            // An empty Status raises no error here; success later reports it as ERRMSG, because
            // only "1" passes there.
            if(TextUtils.isEmpty(info.getStatus())){

            }else {
                if(info.getStatus().equals("0")){
                    if(TextUtils.isEmpty(info.getMessage())) {
                        fail(ERRMSG);
                    }else {
                        fail(info.getMessage());
                    }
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
            // If info was never parsed, for example after an uninitialised client, nothing reaches
            // the callback from here.
            if (info != null){
                // Only Status "1" reaches the callback as success. Any other status is reported as
                // a failure.
                if (!TextUtils.isEmpty(info.getStatus()) && info.getStatus().equals("1")) {
                    callback.success(info, true);
                } else {
                    callback.fail(ERRMSG);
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
}
