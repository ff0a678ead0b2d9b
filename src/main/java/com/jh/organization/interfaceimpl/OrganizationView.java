/*
 * Implements the organization view interface on top of the OrganizationManager singleton and the
 * organization JSON cached by SharedPreferencesOrgUtil. getOrganization answers from that cache
 * when it holds data, and otherwise falls back to syncOrganization, which runs OrganizationTask
 * through the manager. Both paths report through OrganizationResultCallBack as a status, the
 * organization data and the index of the selected organization. getUserInfo wraps its callback and
 * submits a GetUserInfoTask to ConcurrenceExcutor.
 */
package com.jh.organization.interfaceimpl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.login.ILoginService;
import com.jh.organization.api.GetUserInfoTask;
import com.jh.organization.api.OrganizationResponseDTO;
import com.jh.organization.mvp.OrganizationCallBack;
import com.jh.organization.mvp.OrganizationManager;
import com.jh.organization.utils.SharedPreferencesOrgUtil;
import com.jh.organization.widget.OrganizationPopup;
import com.jh.organizationinterface.data.OrganizationData;
import com.jh.organizationinterface.data.UsserInfoMessage;
import com.jh.organizationinterface.interfaces.GetUserInfoCallBack;
import com.jh.organizationinterface.interfaces.IOrganizationView;
import com.jh.organizationinterface.interfaces.OrganizationDisCallBack;
import com.jh.organizationinterface.interfaces.OrganizationResultCallBack;
import com.jh.util.GsonUtil;

import java.util.List;

public class OrganizationView implements IOrganizationView {

    private OrganizationPopup mOrganizationPopup;

    @Override
    public void showOrganization(Context context, View view, OrganizationResultCallBack resultCallBack,
                                 OrganizationDisCallBack organizationDisCallBack) {
        // A new popup is built on every call, and the field keeps only the most recent one.
        mOrganizationPopup = new OrganizationPopup();
        mOrganizationPopup.setPopup(context, view, resultCallBack, organizationDisCallBack);
    }

    @Override
    public void closeOrganization() {
    }

    @Override
    public void getOrganization(OrganizationResultCallBack callBack) {
        boolean isLogin = ILoginService.getIntance().isUserLogin();
        if(!isLogin){
            // With no logged-in user, neither the cache nor the task is consulted, and the result
            // is a failure with position 0.
            callBack.onResultCallBack(false, null, 0);
            return;
        }
        String data = SharedPreferencesOrgUtil.getInstance().getOrganizationData();
        if (!TextUtils.isEmpty(data)) {
            // If the cached JSON parses to null, this call returns without invoking the callback
            // and without starting a sync.
            OrganizationResponseDTO response = GsonUtil.parseMessage(data, OrganizationResponseDTO.class);
            if (response != null) {
                String json = GsonUtil.format(response);
                // The parsed response is serialised again and written back over the cached copy.
                SharedPreferencesOrgUtil.getInstance().saveOrganizationData(json);
                if (callBack != null) {
                    // getPosition gives the index of the first entry flagged as selected, or 0
                    // when none is flagged.
                    callBack.onResultCallBack(true, response.getData(), OrganizationManager.getInstance().getPosition(response));
                }
            }
        }else{
            // An empty cache means there is nothing to answer from yet, so the list is fetched.
            syncOrganization(callBack);
        }

    }

    @Override
    public void syncOrganization(final OrganizationResultCallBack callBack) {
        OrganizationCallBack organizationCallBack = new OrganizationCallBack() {

            @Override
            public void success(OrganizationResponseDTO response) {
                // The manager has already marked a selection and cached the response before
                // forwarding it here, so the position reflects that selection.
                callBack.onResultCallBack(true, response.getData(), OrganizationManager.getInstance().getPosition(response));
            }

            @Override
            public void fail(String error) {
                // A failed fetch reports position -1, unlike the not-logged-in case in
                // getOrganization, which reports 0.
                callBack.onResultCallBack(false, null, -1);
            }
        };
        // The manager keeps a single pending callback, so a later request from anywhere replaces
        // this one.
        OrganizationManager.getInstance().getOrganizationTask(organizationCallBack);

    }


    @Override
    public OrganizationData getOrganizationData() {
        return OrganizationManager.getInstance().getOrganizationData();
    }

    @Override
    public void getUserInfo(final GetUserInfoCallBack callBack, List<String> userIds) {
        // The wrapper only forwards each outcome, unchanged, to the caller's callback.
        GetUserInfoCallBack listener = new GetUserInfoCallBack() {
            @Override
            public void success(UsserInfoMessage data) {
                callBack.success(data);
            }

            @Override
            public void fail(String err) {
                callBack.fail(err);
            }
        };
        GetUserInfoTask getUserInfoTask = new GetUserInfoTask(listener, userIds, "1");
        ConcurrenceExcutor.getInstance().executeTaskIfNotExist(getUserInfoTask);
    }
}
