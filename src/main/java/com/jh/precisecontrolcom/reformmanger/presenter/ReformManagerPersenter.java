/*
 * Turns a page's filters into ReqReformList bodies and posts them to three endpoints of one
 * service: list, count and export. All three build the body through request, so AppId, Level and
 * the optional ParentCode are filled the same way. Each then unwraps the envelope: success needs
 * IsSuccess and usable content, anything else reports the server message, and request failures
 * report the error text. Calls are independent of one another. The only state kept besides the
 * view is isNeedParentCode, which is read each time a body is built.
 */
package com.jh.precisecontrolcom.reformmanger.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.precisecontrolcom.aiexamine.evet.AIExamineUseSearchEventForBOrG;
import com.jh.precisecontrolcom.reformmanger.iv.IReformCallBack;
import com.jh.precisecontrolcom.reformmanger.net.ReformMangerScreenDto;
import com.jh.precisecontrolcom.reformmanger.net.ReqReformList;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformCount;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformExport;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformList;

/**
 * Loads a reform list page, the counts per business type and the export from the patrol check
 * service (AddressConfig "PatrolCheckAddress"), and tells the page.
 */
public class ReformManagerPersenter {
    /**
     * Receives the result of every request made through this presenter.
     */
    private final IReformCallBack view;
    /**
     * True by default, so ParentCode is sent unless a page turns it off. A change affects only
     * bodies built afterwards, not requests already posted.
     */
    private boolean isNeedParentCode = true;

    /** The AI-for-B pages differ only by their store search, which getReformList takes itself. */
    public ReformManagerPersenter(IReformCallBack view, boolean isFromAIForB) {
        this.view = view;
    }

    /** Whether the parent unit code of the filters narrows the requests. */
    public void setNeedParentCode(boolean isNeedParentCode) {
        this.isNeedParentCode = isNeedParentCode;
    }

    /**
     * Joins the configured base address, read afresh on every call, with the endpoint path; no
     * slash is added, so the base must end with one. Example: a base of B/ and
     * GetRectificationList give B/api/Rectification/GetRectificationList.
     */
    private static String url(String method) {
        return AddressConfig.getInstance().getAddress("PatrolCheckAddress") + "api/Rectification/" + method;
    }

    /**
     * Builds a fresh body for each call. Level and ParentCode stay null when screenDto is null.
     * ParentCode is also null whenever isNeedParentCode is false, even if the filters have one.
     * PageSize keeps its default.
     */
    private ReqReformList request(int pageIndex, String businessType, int taskType, String storeId,
                                  ReformMangerScreenDto screenDto, String demoId) {
        ReqReformList req = new ReqReformList();
        req.AppId = AppSystem.getInstance().getAppId();
        req.PageIndex = pageIndex;
        req.BusinessType = businessType;
        req.TaskType = taskType;
        req.StoreId = storeId;
        req.DemoId = demoId;
        if (screenDto != null) {
            req.Level = screenDto.getLevel();
            req.ParentCode = isNeedParentCode ? screenDto.getParentCode() : null;
        }
        return req;
    }

    /**
     * Posts one list page. pageIndex is passed through unchanged, so the caller decides where
     * numbering starts.
     */
    public void getReformList(Context context, int pageIndex, String businessType, int taskType, String storeId,
                              ReformMangerScreenDto screenDto, AIExamineUseSearchEventForBOrG searchBean, String demoId) {
        ReqReformList req = request(pageIndex, businessType, taskType, storeId, screenDto, demoId);
        // A store search result overrides the storeId argument, even when the result's own storeId
        // is null.
        if (searchBean != null) {
            req.StoreId = searchBean.storeId;
        }
        HttpRequestUtils.postHttpData(req, url("GetRectificationList"), new ICallBack<ResReformList>() {
            @Override
            public void success(ResReformList result) {
                // A successful answer without a page is reported as an error, carrying the
                // server's message.
                if (result.isIsSuccess() && result.getContent() != null) {
                    view.getReformListSuccess(result.getContent());
                } else {
                    view.getReformListError(result.getMessage());
                }
            }

            @Override
            public void fail(String error, boolean isNetError) {
                // Failures of the request itself end here. isNetError is not passed on, so the
                // view cannot tell these from refusals by the server.
                view.getReformListError(error);
            }
        }, ResReformList.class);
    }

    /**
     * Counts per business type under the same task type, store and filters as the list.
     * BusinessType is the empty string, so no type is filtered out, and PageIndex is fixed at 1.
     */
    public void getRefromCount(Context context, int taskType, String storeId, ReformMangerScreenDto screenDto, String demoId) {
        ReqReformList req = request(1, "", taskType, storeId, screenDto, demoId);
        HttpRequestUtils.postHttpData(req, url("GetRectificationCount"), new ICallBack<ResReformCount>() {
            @Override
            public void success(ResReformCount result) {
                if (result.isIsSuccess() && result.getContent() != null) {
                    view.getReformCountSuccess(result.getContent());
                } else {
                    view.getReformCountError(result.getMessage());
                }
            }

            @Override
            public void fail(String error, boolean isNetError) {
                view.getReformCountError(error);
            }
        }, ResReformCount.class);
    }

    /** Exports the tasks that the page's filters select; the answer is the file's address. */
    public void exportReform(int pageIndex, String businessType, int taskType, String storeId, ReformMangerScreenDto screenDto) {
        // DemoId is always null for exports, unlike list and count requests.
        ReqReformList req = request(pageIndex, businessType, taskType, storeId, screenDto, null);
        HttpRequestUtils.postHttpData(req, url("ExportRectification"), new ICallBack<ResReformExport>() {
            @Override
            public void success(ResReformExport result) {
                // TextUtils.isEmpty is true for both null and empty text, so an answer without an
                // address is a failure.
                if (result.isIsSuccess() && !TextUtils.isEmpty(result.getContent())) {
                    view.exportReformSuccess(result.getContent());
                } else {
                    view.exportReformFail(result.getMessage());
                }
            }

            @Override
            public void fail(String error, boolean isNetError) {
                view.exportReformFail(error);
            }
        }, ResReformExport.class);
    }
}
