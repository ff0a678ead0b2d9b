/*
 * Requests an image verification code from the account-policy service and passes the code's image
 * URL to a callback. doTask turns the UserDeivceInfo into JSON with GsonUtil, posts it to the
 * domain plus URL, and parses the reply into DtoInfo, which it keeps in the info field. success
 * and fail override the task base class and report to the callback from that field or from the
 * given message. success reports only when the parsed success value is "ok". The domain comes from
 * the shared IPublicClientCache and falls back to the c+ipaddress entry of appId.xml in assets.
 */
package com.tallelin.logincomponent.accountsafe.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ImmediateTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;

/**
 * 获取图形验证码
 */
public class GetGraphicsCodeTask extends ImmediateTask{
    /**
     * Receives the image URL on success or an error message on failure; when it is null, results
     * are dropped.
     */
    private ICPlusLoginCallBack<String> callback;
    public static final String URL = "JHSoft.WCF/accountsPolicy/getImgCode";
    private String result; //服务器返回值
    private Context mContext;
    private UserDeivceInfo req;
    // 获取ser缓存
    private IPublicClientCache publicClientCache;
    private static final String ERRMSG="请求失败";
    private DtoInfo info; //解析值
    public GetGraphicsCodeTask(Context context, UserDeivceInfo req, ICPlusLoginCallBack<String> callback) {
        mContext = context;
        this.req = req;
        this.callback = callback;
        // The cache is looked up once per task through ImplerControl, by component name and
        // interface name.
        publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME,
                "IPublicClientCache", null);
    }

    @Override
    public void doTask() throws JHException {
        // With no network connection, the task throws a JHException before any client setup.
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException("无网络连接，请检查网络！");
        }
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            // The connection timeout is 10000 ms, and the retry count is set to one.
            webClient.setConnectTimeout(10000);
            webClient.setRetryTimes(1);
            if(req == null){
                throw new JHException(ERRMSG);
            }
            String domain = publicClientCache.getDomain();
            if (TextUtils.isEmpty(domain)) {
                domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
            }
            // When both the cache and the asset give an empty domain, no request is sent, result
            // stays null and the next check throws.
            if(!TextUtils.isEmpty(domain)){
                result = webClient.request(domain + URL, GsonUtil.format(req));
            }
            if(result == null){
                throw new JHException(ERRMSG);
            }
            info = GsonUtil.parseMessage(result,DtoInfo.class);
            if(info == null){
                throw new JHException(ERRMSG);
            }
            // An empty or missing success value is not treated as a failure here; fail is called
            // only for a non-empty value other than "ok", such as "error".
            if (!TextUtils.isEmpty(info.getSuccess())) {
                if (!info.getSuccess().equals("ok")) {
                    fail(ERRMSG);
                }
            }
        }catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            fail(ERRMSG);
        }
    }

    @Override
    public void success() {
        super.success();
        if (callback != null){
            if(info != null){
                // This repeats the "ok" check from doTask, so a reply with an empty success value
                // never reaches callback.success.
                if(!TextUtils.isEmpty(info.getSuccess()) && info.getSuccess().equals("ok")){
                    callback.success(info.getImageUrl(), true);
                }
            }
        }
    }

    @Override
    public void fail(String errMsg) {
        super.fail(errMsg);
        if (callback != null) {
            // A null or empty message is replaced by ERRMSG, so the callback always receives text.
            if(TextUtils.isEmpty(errMsg)){
                errMsg = ERRMSG;
            }
            callback.fail(errMsg);
        }
    }

    /*
    解译实体类
     */
    public class DtoInfo {
        private String imageUrl;
        private String success;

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
