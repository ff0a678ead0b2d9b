/*
 * Performs single sign-on with an access token and openid, leaving the request data to a subclass.
 * doTask calls initReqDto(), posts its access_token, oauth_consumer_key, openid and phoneModel as
 * a JSON object to the configured base URL plus LOGIN_METHOD, and parses the reply into
 * CPlusLoginResDTO. Missing data, an empty reply, an unparsable reply or a success flag of 0 all
 * raise JHException, using the server's message when it has one. success() hands the parsed result
 * to the callback.
 */
package com.tallelin.logincomponent.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.CPlusLoginResDTO;
import com.tallelin.logincomponent.login.dto.JDLoginRepDTO;
import com.tallelin.logincomponent.utils.HttpUtils;
import com.pelmedor.commonlib.cpluslogincomponent.R;

/**
 * 使用access_token和openid进行单点登录
 */
public abstract class JDLoginTask extends BaseTask{

    private Context mContext;
    private ICPlusLoginCallBack<CPlusLoginResDTO> callback;
    private JDLoginRepDTO reqDto;
    private static final String ERRMSG = "登录失败1";
    private static final String LOGIN_METHOD = "JHSoft.WCF/POSTServiceForOAPlus.svc/JNSsoLogin";
    private CPlusLoginResDTO returnInfo;

    public JDLoginTask(Context context, ICPlusLoginCallBack<CPlusLoginResDTO> callback) {
        this.mContext = context;
        this.callback = callback;
    }


    @Override
    public void doTask() throws JHException {
        // 判断网络是否可以
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
        }
        reqDto = initReqDto();
        JHHttpClient webClient;
        try {
            webClient = ContextDTO.getWebClient();
            if (reqDto==null){
                throw new JHException(ERRMSG);
            }

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("access_token", reqDto.getAccess_token());
            jsonObject.addProperty("oauth_consumer_key", reqDto.getOauth_consumer_key());
            jsonObject.addProperty("openid", reqDto.getOpenid());
            jsonObject.addProperty("phoneModel", reqDto.getPhoneModel());

            // HttpUtils.getConfigUrl() supplies the base here, so this request does not use the
            // domain cache that the other tasks read.
            String result = webClient.request(HttpUtils.getConfigUrl()+LOGIN_METHOD, jsonObject.toString());
            if (result == null) {
                throw new JHException(ERRMSG);
            }
            returnInfo = GsonUtil.parseMessage(result, CPlusLoginResDTO.class);
            if (returnInfo == null) {
                throw new JHException(ERRMSG);
            }
            // The app server address is saved before the success flag is checked, so it is stored
            // even when the login itself is rejected.
            if (!TextUtils.isEmpty(returnInfo.getAppServer())){
                CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).saveAPPSERVER(returnInfo.getAppServer());
            }
            // Only 0 counts as failure; any other value leaves returnInfo for success() to pass
            // on.
            if (returnInfo.getSuccess()==0){
                if (!TextUtils.isEmpty(returnInfo.getMes())){
                    throw new JHException(returnInfo.getMes());
                }else {
                    throw new JHException(ERRMSG);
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
        if (null != callback) {
            callback.success(returnInfo, true);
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
     * Supplies the token, consumer key, openid and phone model for the request. doTask calls it
     * once per run, after the network check, and treats a null return as failure with ERRMSG.
     */
    public abstract JDLoginRepDTO initReqDto();
}
