/*
 * Links the stored messages, the in-app web view and an inspection-detail request to an
 * INotiyOrganView. The constructor binds the view and a message-store instance for the given
 * context. getDataBaseData reads all messages and tells the view whether to show the list or the
 * no-data state. goToExamp opens a message's page in the web view when the network is up.
 * requestInspectOptionDetailInfo posts a request and hands a successful response back to the view.
 */
package com.jh.organization.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AddressConfig;
import com.jh.net.NetworkUtils;
import com.jh.organization.database.WidelyOrganMesOperate;
import com.jh.organization.message.MessageDTO;
import com.jh.precisecontrolcom.patrol.model.req.ReqExamineInspct;
import com.jh.precisecontrolcom.patrol.model.res.ResExamineInspect;
import com.jh.precisecontrolcom.patrol.utils.HttpUtils;
import com.jh.precisecontrolcom.selfexamination.net.params.ParamUtils;
import com.jh.publicintelligentsupersion.task.callbacks.ICallBack;
import com.jh.publicintelligentsupersion.utils.HttpUtil;
import com.tallelin.logincomponent.reflcet.JHWebReflection;
import com.jh.util.LogUtil;
import com.jh.webviewinterface.dto.JHWebViewData;

import java.util.List;

public class NotityOrganPresenter {

    private Context mContext;

    private INotiyOrganView mNotityView;

    private WidelyOrganMesOperate mMesOperate;
    // 保存接口数据
    private List<MessageDTO> list;

    private final String ExamURL = AddressConfig.getInstance().getAddress("WidelyOrganizationWebAddress")
            + "ui/changeSetting/changeSetting.html?";
    /**
     * The store instance is fetched once here and reused by every later getDataBaseData call.
     */
    public NotityOrganPresenter(Context mContext, INotiyOrganView view) {
        this.mContext = mContext;
        mNotityView = view;
        mMesOperate = WidelyOrganMesOperate.getInstance(mContext);
    }

    /**
     * Loads every stored message. A non-empty list hides the state view and is shown. A null or
     * empty list shows the no-data view.
     */
    public void getDataBaseData() {
        list = mMesOperate.getMsgAllDTO();
        if (list != null && list.size() > 0) {
            mNotityView.setNetState(false, false);
            mNotityView.refreshData(list);
        } else {
            mNotityView.setNetState(true, false);
        }

    }

    /**
     * The passed context, not the field, is used for the network check, the toast and the web view.
     */
    public void goToExamp(final Context context, String storeId, MessageDTO dto) {
        // The message's getRoleName value is used as the page address; a null or empty value makes
        // the call return without doing anything.
        String url = dto.getRoleName();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // With no network only a long toast appears and no web view is started.
        if (NetworkUtils.isNetworkAvaliable(context)) {
            LogUtil.println("zjh_goToExamp_url:" + url);
            JHWebViewData webViewData = new JHWebViewData();
            webViewData.setTitle(dto.getTitle());
            webViewData.setUrl(url);
            // Every page opened from here carries this same fixed tag.
            webViewData.setTag("widelyOrganMassage");
            JHWebReflection.startJHWebview(context, webViewData, true);

        } else {
            BaseToastV.getInstance(context).showToastLong("网络异常");
        }

    }

    /**
     * Sends the app id and the given task id to the inspection-detail endpoint; the result arrives
     * later through the callback, not as a return value.
     */
    public void requestInspectOptionDetailInfo(final String inspectOptionTaskId) {
        //1.请求接口
        ReqExamineInspct reqExamineInspct = new ReqExamineInspct();
        reqExamineInspct.setAppId(ParamUtils.getAppId());
        reqExamineInspct.setInspectOptionTaskId(inspectOptionTaskId);
        HttpUtil.getHttpData(reqExamineInspct, HttpUtils.requestComInspectOptionDetailInfo(), new ICallBack<ResExamineInspect>() {
            @Override
            public void success(ResExamineInspect response) {
                // Only a response flagged successful reaches the view; otherwise its message is
                // shown as a short toast, using the context given to the constructor rather than
                // the one passed to goToExamp.
                if (response.isIsSuccess()) {
                    //获取单据详情成功
                    mNotityView.requestInspectOptionDetailInfSuccess(response);
                } else {
                    //获取单据详情失败
                    BaseToastV.getInstance(mContext).showToastShort(response.getMessage());
                }
            }

            @Override
            public void fail(String error, boolean isNetError) {
            }
        },ResExamineInspect.class);
    }
}
