/*
 * Obtains an OAuth access token with the password grant, using the account and password held in
 * the stored appSign. It saves the token and its type in the login preferences and passes the
 * token to the callback. The shape of the request depends on the stored service type and public
 * key. For jc6 with a public key, the encoded appSign is sent as the user name in the URL query.
 * For jc6 without a key, the account and password go in the query. Other types send them as the
 * body to oauth/token. Errors reach the callback through fail, and a 400 response is passed as
 * "400".
 */
package com.pelmedor.jc6native.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ImmediateTask;
import com.jh.app.util.IResultCallBack;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.pelmedor.jc6native.domain.CPlusLoginTokenDto;
import com.pelmedor.jc6native.utils.CommonUtils;

public class GetTokenTask extends ImmediateTask {
    public static final String URL_REQ = "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET";
    private static final String ERRMSG = "请求失败";
    private Context mContext;
    private String mDomain;
    private String appSign;
    private String access_token;
    private String result;
    private String mAccount;
    private String mPsw;
    private IResultCallBack<String> callback;
    public static final String URL_TOKEN1 = "oauth/token";
    public static final String URL_TOKEN = "oauth/token?grant_type=password&username=";




    public GetTokenTask(Context context, IResultCallBack<String> callBack) {
        this.mContext = context;
        this.callback = callBack;
        // appSign is read once at construction, so a sign saved after this point is not seen by
        // this instance.
        appSign = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAppSign();
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException("无网络连接，请检查网络！");
        }
        // appSign 格式为 "账号$密码"
        if (!TextUtils.isEmpty(appSign)) {
            // The '$' is escaped because split takes a regex. For example, "u1$p1" gives account
            // u1 and password p1, while "u1" alone leaves mPsw null.
            String[] acc = appSign.split("\\$");
            mAccount = acc[0];
            mPsw = acc.length > 1 ? acc[1] : null;
            // The domain is looked up only when appSign is present; otherwise mDomain stays null.
            mDomain = CommonUtils.getDomain();
        }

        try {
            JHHttpClient client = ContextDTO.getWebClient();
            client.setConnectTimeout(10 * 1000);
            client.setRetryTimes(1);
            // With an empty appSign both values are still null, so the task fails before any
            // request is made.
            if (mAccount == null && mPsw == null) {
                throw new JHException(ERRMSG);
            }
            // An empty domain skips every request and leaves result null, so the check below
            // throws ERRMSG.
            if (!TextUtils.isEmpty(mDomain)) {
                boolean isVersionCPlus =  CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAppServiceType().equals("jc6");
                if (isVersionCPlus) {
                    if (!TextUtils.isEmpty(CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getPublicKey())) {
                        // '+' is replaced by %2B so the sign keeps its plus signs in the URL
                        // query, where a bare '+' would be read as a space.
                        String encodedAppSign = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAppSign().replaceAll("\\+", "%2B");
                        String tokenUrl = "";
                        if (!TextUtils.isEmpty(encodedAppSign)){
                            tokenUrl = mDomain + URL_TOKEN + encodedAppSign + "&password=" + "" + URL_REQ;
                        }
                        result = client.request(tokenUrl, "");

                    } else {
                        result = client.request(mDomain + URL_TOKEN + mAccount + "&password=" + mPsw + URL_REQ, "");
                    }

                } else {
                    result = client.request(mDomain + "oauth/token", new StringBuilder().append("grant_type=password&username=").append(mAccount).append("&password=").append(mPsw).append(URL_REQ).toString().trim());
                }
            }
            if (result == null) {
                throw new JHException(ERRMSG);
            }
            // If parsing yields no dto or an empty token, nothing is saved, and success then skips
            // the callback because access_token is empty.
            CPlusLoginTokenDto dto = GsonUtil.parseMessage(result, CPlusLoginTokenDto.class);
            if (dto != null) {
                access_token = dto.getAccess_token();
                if (!TextUtils.isEmpty(access_token)) {
                    CPlusLoginResultSharePreference.getInstance(mContext).saveAccessToken(access_token);
                    CPlusLoginResultSharePreference.getInstance(mContext).saveAccessTokenType(dto.getToken_type());
                }
            }
        } catch (JHHttpClient.ResponseErrorException e) {
            // A 400 status is passed on as the literal "400", so the caller can tell it apart from
            // other failures. These handlers call fail directly instead of throwing.
            if (e.getErrorCode() == 400) {
                fail("400");
            } else {
                fail(ERRMSG);
            }
        }catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            fail(ERRMSG);
        }
    }

    @Override
    public void success() {
        super.success();
        if (callback != null && !TextUtils.isEmpty(access_token)) {
            callback.success(access_token);
        }
    }

    @Override
    public void fail(String errorMsg) {
        super.fail(errorMsg);
        if (callback != null) {
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = ERRMSG;
            }
            callback.fail(errorMsg);
        }
    }
}
