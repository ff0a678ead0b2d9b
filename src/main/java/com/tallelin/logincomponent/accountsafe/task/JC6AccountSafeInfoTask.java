/*
 * Fetches the account-security page data for the logged-in account and passes it to an
 * ICPlusLoginCallBack. The constructor reads the login account from CPlusSharePreference and
 * obtains the IPublicClientCache. doTask posts the account to the accPolicyInfo endpoint and
 * parses the reply with GsonUtil into AccountSafeInfo. success delivers that object only when
 * parsing produced one, and fail substitutes a default message when it is given none.
 */
package com.tallelin.logincomponent.accountsafe.task;

import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ImmediateTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponent.accountsafe.dto.AccountSafeInfo;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.file.CPlusSharePreference;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  新接口 账号安全页获取数据
 */

public class JC6AccountSafeInfoTask extends ImmediateTask {

    private ICPlusLoginCallBack<AccountSafeInfo> callBack;
    private IPublicClientCache publicClientCache;
    private AccountSafeInfo accountSafeInfo;
    private String loginAccount;

    public JC6AccountSafeInfoTask(ICPlusLoginCallBack<AccountSafeInfo> callBack) {
        this.callBack=callBack;
        publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
        // The account is read when the task is built, so a login change after construction is not
        // picked up.
        loginAccount = CPlusSharePreference.getInstance(AppSystem.getInstance().getContext()).getLoginAccount();
    }

    @Override
    public void doTask() throws JHException {
        String domain = publicClientCache.getDomain();
        if (TextUtils.isEmpty(domain)) {
            domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
        }


        String url = domain + "JHSoft.WCF/accountsPolicy/accPolicyInfo";
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            JSONObject jsonObject = new JSONObject();
            // With no stored account, the body is sent as "{}".
            if (!TextUtils.isEmpty(loginAccount)) {
                jsonObject.put("userAccounts", loginAccount);
            }
            String result = webClient.request(url, jsonObject.toString());
            accountSafeInfo = GsonUtil.parseMessage(result, AccountSafeInfo.class);
            // A null parse result, for example from a reply that cannot be parsed, goes to fail
            // with the default message; the field stays null, so success sends nothing.
            if (accountSafeInfo == null) {
                fail("请求数据失败");
            }
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void success() {
        super.success();
        if (callBack != null) {
            if (accountSafeInfo != null) {
                // The second argument to the callback is always true.
                callBack.success(accountSafeInfo, true);
            }
        }
    }

    @Override
    public void fail(String errMsg) {
        super.fail(errMsg);
        if (callBack != null) {
            // An empty message falls back to the same default text that doTask uses.
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "请求数据失败";
            }
            callBack.fail(errMsg);
        }
    }


}
