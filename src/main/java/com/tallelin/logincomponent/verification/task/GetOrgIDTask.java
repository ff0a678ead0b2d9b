/*
 * Runs one org-id lookup. doTask checks the network, posts {"AppId": appId} to the configured
 * server and stores the parsed reply; success or fail then hands the reply or a message to the
 * callback. Call setReq and setCallBack before the task runs, because doTask and the result
 * methods read those fields.
 */
package com.tallelin.logincomponent.verification.task;

import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ImmediateTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponent.callback.IGetOrgIDCallBack;
import com.tallelin.logincomponent.utils.HttpUtils;
import com.tallelin.logincomponent.verification.dto.GetOrgIdRep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the owner (organisation) of an app id from the configured server.
 */
public class GetOrgIDTask extends ImmediateTask {
    /**
     * Relative path, appended to HttpUtils.getConfigUrl().
     */
    public static final String URL = "JHSoft.WCF/POSTServiceForOAPlus.svc/GetOrgIdByAppId";
    private static final String ERRMSG = "获取组织信息失败";
    private String appId;
    private IGetOrgIDCallBack callBack;
    /**
     * Set by doTask and read by success, so it carries the result from one call to the other.
     */
    private GetOrgIdRep rep;

    public void setReq(String appId) {
        this.appId = appId;
    }

    public void setCallBack(IGetOrgIDCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void doTask() throws JHException {
        // Checking first gives a clear no-network message instead of a request error.
        if (!NetStatus.hasNet(AppSystem.getInstance().getContext())) {
            throw new JHException("无网络连接，请检查网络！");
        }
        try {
            JSONObject req = new JSONObject();
            req.put("AppId", appId);
            String result = ContextDTO.getWebClient().request(HttpUtils.getConfigUrl() + URL, req.toString());
            if (result == null) {
                throw new JHException(ERRMSG);
            }
            rep = GsonUtil.parseMessage(result, GetOrgIdRep.class);
        } catch (ContextDTO.UnInitiateException | JSONException e) {
            throw new JHException(ERRMSG);
        }
        if (rep == null || !rep.isIsSuccess()) {
            // For example, a reply with IsSuccess false and an empty Message fails with ERRMSG; a
            // non-empty Message is passed on instead.
            throw new JHException(rep == null || TextUtils.isEmpty(rep.getMessage()) ? ERRMSG : rep.getMessage());
        }
    }

    @Override
    public void success() {
        super.success();
        // The callback is optional; without one, the result is dropped.
        if (callBack != null) {
            callBack.success(rep);
        }
    }

    @Override
    public void fail(String msg) {
        super.fail(msg);
        if (callBack != null) {
            // An empty or null msg is replaced by ERRMSG, so the callback always receives text.
            callBack.fail(TextUtils.isEmpty(msg) ? ERRMSG : msg);
        }
    }
}
