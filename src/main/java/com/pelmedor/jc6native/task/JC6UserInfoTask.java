/*
 * Requests the signed-in user's details from the saasUserInfo endpoint, authorising with the
 * stored access token. On success the parsed UserResultInfo goes to the IUserInfoCallBack; on
 * failure the exception message goes there instead. Headers, retries and session handling follow
 * the same pattern as the other token-authenticated tasks. userResultInfo carries the parsed
 * result from doTask to success.
 */
package com.pelmedor.jc6native.task;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.SessionInvalidException;
import com.jh.publicoa.task.CPlusTask;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;
import com.pelmedor.jc6native.Interface.IUserInfoCallBack;
import com.pelmedor.jc6native.domain.UserResultInfo;
import com.pelmedor.jc6native.utils.CommonUtils;

import java.util.HashMap;

public class JC6UserInfoTask extends CPlusTask {

    private IPublicClientCache publicClientCache;
    private IUserInfoCallBack callBack;
    private String token;
    private String tokenType;
    private UserResultInfo userResultInfo;

    public JC6UserInfoTask(IUserInfoCallBack callBack) {
        this.callBack = callBack;
        publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
    }


    @Override
    public void doTask() throws JHException {
        String domainName = CommonUtils.getDomain();
        String domain = "";
        // The guard keeps a null or empty domain from being concatenated, which would turn "null"
        // into part of the URL. In that case only the relative path is requested.
        if (!TextUtils.isEmpty(domainName)) {
            domain = domainName;
        }
        String url = domain + "api/login/saasUserInfo";
        token = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAccessToken();
        tokenType = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAccessTokenType();

        try {
            JHHttpClient client = ContextDTO.getWebClient();
            client.setThrow401(true);
            client.setRetryTimes(1);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            // The header is the stored token type and token joined by a space, for example "Bearer
            // abc".
            headers.put("Authorization", tokenType + " " + token);
            client.setHeaders(headers);
            String result = client.request(url, "");
            userResultInfo = GsonUtil.parseMessage(result, UserResultInfo.class);
        } catch (ContextDTO.UnInitiateException e) {
            // If the client is not initiated, the error is only logged, doTask returns normally
            // and userResultInfo stays null.
            e.printStackTrace();
        }catch (SessionInvalidException e){
            // A session rejection goes to the base task's sessionInvalid rather than to this
            // task's fail path.
            sessionInvalid();
        }
    }

    @Override
    public void success() {
        super.success();
        if (callBack != null) {
            // The callback can receive null when parsing found nothing or the request was not
            // made.
            callBack.success(userResultInfo);
        }
    }

    @Override
    public void fail(JHException e) {
        super.fail(e);
        if (callBack != null) {
            // Only the exception message is forwarded, and getMessage may return null.
            callBack.fail(e.getMessage());
        }
    }

}
