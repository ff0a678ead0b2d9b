package com.jh.organization.api;

import com.google.gson.JsonObject;
import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.organization.mvp.OrganizationCallBack;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

public class OrganizationTask extends BaseTask {

    private OrganizationResponseDTO res;
    private OrganizationCallBack iCallBack;
    private String result;

    private String mName;
    private String mType;

    public OrganizationTask(OrganizationCallBack iCallBack, String name, String type) {
        this.iCallBack = iCallBack;
        mName = name;
        mType = type;
    }


    @Override
    public void doTask() throws JHException {
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            JsonObject jsonreq = new JsonObject();
            jsonreq.addProperty("LoginAppId", AppSystem.getInstance().getAppId());
            jsonreq.addProperty("AppId", AppSystem.getInstance().getAppId());
            jsonreq.addProperty("UserId", ContextDTO.getCurrentUserIdWithEx());
            jsonreq.addProperty("InvokeId", AppSystem.getInstance().getAppId());
            jsonreq.addProperty("CallerBiz", AppSystem.getInstance().getAppId());

            LogUtil.println("JHHttpClient_url:" + HttpOrganizationUtil.getOrganizationParameter());
            LogUtil.println("JHHttpClient_req:" + jsonreq.toString());
            result = webClient.request(HttpOrganizationUtil.getOrganizationParameter(), jsonreq.toString());
            LogUtil.println("JHHttpClient_result:" + result);
            res = GsonUtil.parseMessage(result, OrganizationResponseDTO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (res == null) {
            throw new JHException();
        }
    }

    @Override
    public void success() {
        super.success();
        if (null != iCallBack) {
            iCallBack.success(res);
        }
    }

    @Override
    public void fail(String errorMsg) {
        if (null != iCallBack) {
            iCallBack.fail(errorMsg);
        }
    }
}
