/*
 * Sends a server verification request as JSON and keeps the parsed reply in rep. setReq must be
 * called before doTask, because doTask reads both the domain and the body from req; setCallBack is
 * optional. doTask raises a JHException when there is no network, no answer, a null parse result,
 * or a reply that reports failure. For that last case it uses the server's message when the reply
 * has one. success hands rep to the callback, and fail passes on a message that is never empty.
 */
package com.tallelin.logincomponent.verification.task;

import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ImmediateTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponent.callback.IServiceVerificationCallBack;
import com.tallelin.logincomponent.verification.dto.ServiceVerificationRep;
import com.tallelin.logincomponent.verification.dto.ServiceVerificationReq;

/**
 * Checks an account and password on the server at the request's domain and gets that server's
 * configuration (app id, file, chat and WeChat servers).
 */
public class ServiceVerificationTask extends ImmediateTask {
    public static final String URL = "JHSoft.WCF/POSTServiceForOAPlus.svc/ServiceVerification";
    private static final String ERRMSG = "服务验证失败";
    private ServiceVerificationReq req;
    private IServiceVerificationCallBack callBack;
    private ServiceVerificationRep rep;

    public void setReq(ServiceVerificationReq req) {
        this.req = req;
    }

    public void setCallBack(IServiceVerificationCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
            throw new JHException("无网络连接，请检查网络！");
        }
        try {
            // The domain is joined to the path exactly as given, with no slash added, so it must
            // already end with "/" to form the service address.
            String result = ContextDTO.getWebClient().request(req.getDomain() + URL, GsonUtil.format(req));
            if (result == null) {
                throw new JHException(ERRMSG);
            }
            rep = GsonUtil.parseMessage(result, ServiceVerificationRep.class);
        } catch (ContextDTO.UnInitiateException e) {
            throw new JHException(ERRMSG);
        }
        if (rep == null) {
            throw new JHException(ERRMSG);
        }
        // A reply that parsed but whose isIsSuccess() is false is also an error, and its own
        // message wins over ERRMSG. For example, a reply with false and message "x" fails with
        // "x".
        if (!rep.isIsSuccess()) {
            throw new JHException(TextUtils.isEmpty(rep.getMessage()) ? ERRMSG : rep.getMessage());
        }
    }

    @Override
    public void success() {
        super.success();
        if (callBack != null) {
            callBack.success(rep);
        }
    }

    @Override
    public void fail(String msg) {
        super.fail(msg);
        if (callBack != null) {
            callBack.fail(TextUtils.isEmpty(msg) ? ERRMSG : msg);
        }
    }
}
