package com.jh.organization.api;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.organizationinterface.data.RequestDTO;
import com.jh.organizationinterface.data.UsserInfoMessage;
import com.jh.organizationinterface.interfaces.GetUserInfoCallBack;
import com.jh.organizationinterface.interfaces.IOrganizationView;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

import java.util.List;

public class GetUserInfoTask extends BaseTask {

    private UsserInfoMessage res;
    private GetUserInfoCallBack iCallBack;
    private String result;

    private List<String> mUserIDs;
    private String mType;

    public GetUserInfoTask(GetUserInfoCallBack iCallBack, List<String> userIDs, String type) {
        this.iCallBack = iCallBack;
        mUserIDs = userIDs;
        mType = type;
    }


    @Override
    public void doTask() throws JHException {
        try {
            String outerOrgId = "";
            IOrganizationView view = (IOrganizationView) ImplerControl.getInstance().getImpl("jh_organization","IOrganizationView",null);
            String appId = AppSystem.getInstance().getAppId();
            if (view != null && view.getOrganizationData() != null) {
                outerOrgId = view.getOrganizationData().getOuterOrgId();
            } else {
                outerOrgId = appId;
            }
            JHHttpClient webClient = ContextDTO.getWebClient();
            RequestDTO requestDTO = new RequestDTO();
            requestDTO.AppId = appId;
            requestDTO.LoginAppId = appId;
            requestDTO.UserId = ContextDTO.getCurrentUserIdWithEx();
            requestDTO.OuterOrgId = outerOrgId;
            requestDTO.InvokeId = appId;
            requestDTO.CallerBiz = appId;

            requestDTO.UserIds = mUserIDs;
            String json = GsonUtil.format(requestDTO);

            LogUtil.println("JHHttpClient_url:" + HttpOrganizationUtil.getOrganizationUserMessage());
            LogUtil.println("JHHttpClient_req:" + json);
            result = webClient.request(HttpOrganizationUtil.getOrganizationUserMessage(), json);
            LogUtil.println("JHHttpClient_result:" + result);
            res = GsonUtil.parseMessage(result, UsserInfoMessage.class);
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
