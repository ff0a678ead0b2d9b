/*
 * Sends the logged-in user's account and GUID, read from stored login results, to the advance-user
 * address and passes the parsed reply to a callback. doTask fills rep, and success then reads it.
 * When the reply's flag is false, success hands over to fail with the server's message, so an
 * unsuccessful reply reaches the callback as a failure.
 */
package com.tallelin.logincomponent.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.AdvanceUserRep;
import com.tallelin.logincomponent.login.dto.AdvanceUserReq;
import com.tallelin.logincomponent.utils.HttpUtils;
import com.pelmedor.commonlib.cpluslogincomponent.R;

public class AdvanceUserTask extends BaseTask {

    /**
     * Fallback text, used when the web client is uninitialised and whenever fail receives a null
     * or empty message.
     */
    private final String ERRMSG = "登录失败";

    private ICPlusLoginCallBack<AdvanceUserRep> callBack;

    private AdvanceUserRep rep;

    public AdvanceUserTask(ICPlusLoginCallBack<AdvanceUserRep> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        Context context = AppSystem.getInstance().getContext();
        CPlusLoginResultSharePreference login = CPlusLoginResultSharePreference.getInstance(context);
        CPlusSharePreference sp = CPlusSharePreference.getInstance(context);// 登录帐号
        // 判断手机网络
        if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
            throw new JHException(context.getString(R.string.errcode_network_unavailable));
        }

        AdvanceUserReq req = new AdvanceUserReq();
        // Iwcode and login account are joined by an underscore; for example, "A1" and "user" give
        // "A1_user".
        req.setAccount(login.getIwcode() + "_" + sp.getLoginAccount());
        req.setThirdKey(login.getGUID());

        try {
            rep = GsonUtil.parseMessage(ContextDTO.getWebClient().request(HttpUtils.getAdvanceuserUrl(),
                    GsonUtil.format(req)), AdvanceUserRep.class);
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            // Rethrown as JHException so doTask ends with its declared error type instead of
            // returning with rep unset.
            throw new JHException(ERRMSG);
        }
    }

    @Override
    public void success() {
        super.success();
        if (null != callBack) {
            if (rep.isIsSuccess()) {
                callBack.success(rep, rep.isIsSuccess());
            }else {
                // fail swaps in ERRMSG if the server's message is null or empty.
                fail(rep.getMessage());
            }
        }
    }

    @Override
    public void fail(String errMsg) {
        super.fail(errMsg);
        if (null != callBack) {
            String msg = ERRMSG;
            if (!TextUtils.isEmpty(errMsg)) {
                msg = errMsg;
            }
            callBack.fail(msg);
        }
    }
}
