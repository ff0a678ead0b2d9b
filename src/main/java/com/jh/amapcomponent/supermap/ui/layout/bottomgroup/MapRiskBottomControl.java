/*
 * Fills the map's bottom cards for three kinds of marker (risk point, risk event, grid cell) and
 * for a patrol route. Each card method takes a bottomView that the caller has already inflated.
 * The method finds child views by id, posts a request through HttpRequestUtils, and in the success
 * callback binds response fields and wires taps that open web pages, the dialer or activities. The
 * patrol card's start button checks the network, GPS and the configured daily time ranges. It then
 * waits for a location fix, posts an On request, and from the answer either asks to continue or
 * end an unfinished patrol, or opens the patrol activity. The only state kept between calls is the
 * lazily resolved store callback.
 */
package com.jh.amapcomponent.supermap.ui.layout.bottomgroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jh.amapcomponent.adapter.RiskContactAdapter;
import com.jh.amapcomponent.risk_point.RiskPointListActivity;
import com.jh.amapcomponent.risk_point.RiskPointPatrolActivity;
import com.jh.amapcomponent.risk_point.bean.RiskPatrolOffRequest;
import com.jh.amapcomponent.risk_point.bean.RiskPatrolOffResponse;
import com.jh.amapcomponent.risk_point.bean.RiskPatrolOnRequest;
import com.jh.amapcomponent.risk_point.bean.RiskPatrolOnResponse;
import com.jh.amapcomponent.risk_point.bean.RiskPointLastPatrolBean;
import com.jh.amapcomponent.risk_point.bean.RiskPointLastPatrolResponse;
import com.jh.amapcomponent.risk_point.dialog.RiskPointContinueEnsureDialog;
import com.jh.amapcomponent.supermap.api.HttpUrls;
import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.amapcomponent.supermap.mode.requset.AmapBottomGrilRequest;
import com.jh.amapcomponent.supermap.mode.requset.AmapBottomRiskCardRequest;
import com.jh.amapcomponent.supermap.mode.requset.AmapRiskEventRequest;
import com.jh.amapcomponent.supermap.mode.response.AmapBottomGrilResponse;
import com.jh.amapcomponent.supermap.mode.response.AmapBottomRiskResponse;
import com.jh.amapcomponent.supermap.mode.response.AmapRiskEventReponse;
import com.jh.amapcomponent.supermap.ui.MapCommonFragment;
import com.jh.amapcomponent.supermap.ui.layout.MapBottomComLayout;
import com.jh.amapcomponent.supermap.utils.LongTimeConvertUtil;
import com.jh.amapcomponent.utils.GPSUtils;
import com.jh.amapcomponent.utils.MapDialogPatternUtils;
import com.jh.amaplocationcomponent.location.LocationUtils;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.common.utils.DateUtils;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.jhtool.toast.JHToastUtils;
import com.jh.jhtool.utils.AppCommonParamUtils;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.liveinterface.interfaces.ISelectStoreCallback;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;
import com.jh.publicintelligentsupersion.utils.ProgressDialogUtils;
import com.jh.publicintelligentsupersion.utils.RecycleViewDivider;
import com.tallelin.logincomponent.reflcet.JHWebReflection;
import com.jh.util.NetUtils;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.amapcomponent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no view references between calls: every card method receives the views it fills, so one
 * instance can serve any number of cards.
 */
public class MapRiskBottomControl {

    /**
     * Resolved on the first getStoreInfo call; if the lookup finds no implementation it stays null
     * and the lookup is retried on the next call.
     */
    private ISelectStoreCallback iSelectStoreCallback;

    /**
     * Posts the point id and, on a successful answer, hands the response and the status values to
     * setRiskBottomView; the status ints only choose colours and button visibility there.
     */
    public void setBottomView_riskPersion(View bottomView, String pointId, int currentTaskStaus, int lastTaskStatus, String finishTime) {
        AmapBottomRiskCardRequest amapBottomRiskCardRequest = new AmapBottomRiskCardRequest();
        amapBottomRiskCardRequest.setPointId(pointId);
        HttpRequestUtils.postHttpData(amapBottomRiskCardRequest, HttpUrls.getRiskPointInfo(), new ICallBack<AmapBottomRiskResponse>() {
            @Override
            public void success(AmapBottomRiskResponse result) {
                // Only a response whose success flag is set fills the card; an unsuccessful answer
                // or a network failure leaves the views as they were.
                if (result.isIsSuccess()) {
                   setRiskBottomView(bottomView,result,currentTaskStaus,lastTaskStatus,finishTime);
                }
            }

            @Override
            public void fail(String errCode, boolean isNetError) {

            }
        }, AmapBottomRiskResponse.class);
    }

    /**
     * Looks the callback up by the live component constant and the interface name through
     * ImplerControl.
     */
    public StoreBaseInfo getStoreInfo() {
        if (iSelectStoreCallback == null) {
            iSelectStoreCallback = (ISelectStoreCallback) ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "ISelectStoreCallback", null);
        }
        // Returns null both when no implementation is registered and when the implementation
        // reports no store, so callers must handle null.
        if (iSelectStoreCallback != null) {
            StoreBaseInfo mStoreBaseInfo = iSelectStoreCallback.getStoreInfo();
            if (mStoreBaseInfo != null) {
                return mStoreBaseInfo;
            }
        }
        return null;
    }


    /**
     * Binds the title, reporter, report time and elapsed duration at once, then picks the button
     * set from whether the logged-in user is among the handlers. Only after the event request
     * succeeds are the handler button and the detail link given click actions.
     */
    public void setBottomView_riskEvent(View bottomView, MapDataSourceBean model, String
            createTime, String markId) {
        // Every id looked up here must exist in the layout the caller inflated, otherwise the
        // setText calls below fail.
        TextView title = bottomView.findViewById(R.id.tv_title);
        TextView tv_to_detail = bottomView.findViewById(R.id.tv_to_detail);
        TextView riport = bottomView.findViewById(R.id.tv_report);
        TextView tv_reprot_time = bottomView.findViewById(R.id.tv_reprot_time);
        TextView tv_supervise_person = bottomView.findViewById(R.id.tv_supervise_person);
        TextView tv_supervise_time = bottomView.findViewById(R.id.tv_supervise_time);
        Button bn_insepct = bottomView.findViewById(R.id.bn_insepct);
        Button bn_insepct_process = bottomView.findViewById(R.id.bn_insepct_process);
        Button bn_handler = bottomView.findViewById(R.id.bn_handler);
        title.setText(model.getName());
        riport.setText("上报人：" + model.getSubName());
        // Any failure in this block, including a null createTime or a date the parser rejects, is
        // swallowed, so the two time labels simply keep their previous text.
        try {
            Log.e("risklog", "time:" + createTime);
            // A create time in year 0001 is treated as unset: both labels show only their
            // captions, with no date and no duration.
            if (createTime.startsWith("0001")) {
                tv_supervise_time.setText("时长：");
                tv_reprot_time.setText("上报时间：");
            } else {
                tv_reprot_time.setText("上报时间：" + createTime);
                // The text must match yyyy-MM-dd HH:mm:ss for the duration to be computed.
                Date createDate = DateUtils.dealString2Date(createTime, "yyyy-MM-dd HH:mm:ss");
                Date now = new Date();
                // Elapsed time is now minus the create time in milliseconds, formatted by
                // LongTimeConvertUtil; for example, a report created two hours ago gives 7,200,000
                // ms to the formatter.
                String duration = LongTimeConvertUtil.timeFormat(now.getTime() - createDate.getTime());
                tv_supervise_time.setText("时长：" + duration);
            }
        }catch (Exception e){

        }

        // username starts empty, so a model with no handlers shows the caption with no name.
        boolean current_user = false;
        String username = "";
        // The org id is read from the appId.xml asset and is passed twice to the event request
        // below.
        String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
        StoreBaseInfo baseInfo = getStoreInfo();
        String storeId = "";
        // storeId stays an empty string when there is no store or the store has no id, so the
        // request always gets a non-null value.
        if (baseInfo != null) {
            if (baseInfo.getStoreId() != null) {
                storeId = baseInfo.getStoreId();
            }
        }
        // The first handler's name is the default; a handler whose id matches the logged-in user
        // overrides it. With handlers [A(id1), B(id2)] and current user id2, the label shows B and
        // the process/handler buttons appear.
        if (model.getHandleUserLists() != null && model.getHandleUserLists().size() > 0) {
            for (int i = 0; i < model.getHandleUserLists().size(); i++) {
                if (i == 0) {
                    username = model.getHandleUserLists().get(i).getUserName();
                }
                // The comparison calls equals on each handler's user id, so every handler entry is
                // expected to carry one.
                if (model.getHandleUserLists().get(i).getUserId().equals(ILoginService.getIntance().getLastUserId())) {
                    current_user = true;
                    username = model.getHandleUserLists().get(i).getUserName();
                }
            }
        }

        tv_supervise_person.setText("当前办理人：" + username);
        // A handler sees the process and handle buttons; anyone else sees only the inspect button.
        // Each branch hides the other set, so a reused card view never shows both.
        if (current_user) {
            bn_insepct_process.setVisibility(View.VISIBLE);
            bn_handler.setVisibility(View.VISIBLE);
            bn_insepct.setVisibility(View.GONE);

            // The process button opens the model's open URL, the same page the inspect button
            // opens for non-handlers.
            bn_insepct_process.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JHWebViewData jhWebViewData = new JHWebViewData();
                    String url = model.getOpenUrl();
                    jhWebViewData.setUrl(url);
                    JHWebReflection.startJHWebview(bottomView.getContext(), jhWebViewData);

                }
            });
        } else {
            // Non-handlers get read-only access: only the inspect button, which opens the model's
            // open URL in the web view.
            bn_insepct.setVisibility(View.VISIBLE);
            bn_insepct_process.setVisibility(View.GONE);
            bn_handler.setVisibility(View.GONE);
            bn_insepct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JHWebViewData jhWebViewData = new JHWebViewData();
                    String url = model.getOpenUrl();
                    jhWebViewData.setUrl(url);
                    JHWebReflection.startJHWebview(bottomView.getContext(), jhWebViewData);
                }
            });
        }

        // Built with the form id, the marker id, the logged-in user and session, org and app ids,
        // the account and the store id gathered above.
        AmapRiskEventRequest riskEventRequest = new AmapRiskEventRequest(model.getFormId(),
                markId, ILoginService.getIntance().getLastUserId(), ContextDTO.getCurrentSessionId(),
                orgId, AppSystem.getInstance().getAppId(), ILoginService.getIntance().getAccount(), storeId, orgId);
        // The handler button and the detail link get no click action from this method until this
        // request succeeds, so a failed or unsuccessful response leaves them inert.
        HttpRequestUtils.postHttpData(riskEventRequest, HttpUrls.getEventInfo(), new ICallBack<AmapRiskEventReponse>() {
            @Override
            public void success(AmapRiskEventReponse obj) {
                if (obj.isIsSuccess()) {

                    bn_handler.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JHWebViewData jhWebViewData = new JHWebViewData();
                            // The fixed riskCheckId parameter is appended with '&', so the detail
                            // URL from the server is expected to already carry a query string.
                            String url = obj.getDetail() + "&riskCheckId=2c988b8b899b529301899b62624400d6";
                            jhWebViewData.setUrl(url);
                            JHWebReflection.startJHWebview(bottomView.getContext(), jhWebViewData);
                        }
                    });
                    // The detail link opens the same URL as the handler button.
                    tv_to_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JHWebViewData jhWebViewData = new JHWebViewData();
                            String url = obj.getDetail() + "&riskCheckId=2c988b8b899b529301899b62624400d6";
                            jhWebViewData.setUrl(url);
                            JHWebReflection.startJHWebview(bottomView.getContext(), jhWebViewData);
                        }
                    });
                } else {
                    // An unsuccessful answer shows the server's message as a short toast and wires
                    // no listeners.
                    BaseToastV.getInstance(bottomView.getContext()).showToastShort(obj.getMessage());
                }
            }

            // Network failures are ignored here: no toast, and the card keeps the synchronously
            // bound fields.
            @Override
            public void fail(String errCode, boolean isNetError) {

            }
        }, AmapRiskEventReponse.class);
    }

    /**
     * Binds a risk point response; a response with no content leaves every view untouched.
     */
    private void setRiskBottomView(View bottomView, AmapBottomRiskResponse result,
                                   int currentTaskStaus, int lastTaskStatus, String finishTime) {
        AmapBottomRiskResponse.ContentDTO resultData = result.getContent();
        if (resultData != null) {
            TextView title = bottomView.findViewById(R.id.tv_title);
            TextView currStatus = bottomView.findViewById(R.id.tv_risk_state);
            TextView dutyPerson = bottomView.findViewById(R.id.tv_person_responsible);
            TextView inspectSpeed = bottomView.findViewById(R.id.tv_inpect_speek);
            TextView lastPerson = bottomView.findViewById(R.id.tv_last_inspect_person);
            TextView lastInspectTime = bottomView.findViewById(R.id.tv_last_inspect_time);
            TextView inspectResultStatus = bottomView.findViewById(R.id.tv_last_inspect_result);
            TextView tvEnviromentRisk = bottomView.findViewById(R.id.tv_enviroment_risk);
            Button inspectLayout = bottomView.findViewById(R.id.bn_insepct);
            TextView dailPhone = bottomView.findViewById(R.id.iv_gril_person_phone);
            if (resultData.getPointname() != null) {
                title.setText(resultData.getPointname());
            }
            // The status text is set only when the server sends one, but its colour comes from the
            // caller's currentTaskStaus. 3 gives the red style, 1 blue text and 2 green text, both
            // on the green background. Any other value keeps whatever style the view had.
            if (resultData.getCurrtaskstatus() != null) {
                if (currentTaskStaus == 3) {
                    currStatus.setBackgroundResource(R.drawable.shape_amap_botton_spect_style);
                    currStatus.setTextColor(Color.parseColor("#EA3149"));
                } else if (currentTaskStaus == 1) {
                    currStatus.setBackgroundResource(R.drawable.shape_amap_botton_spect_green_style);
                    currStatus.setTextColor(Color.parseColor("#1377E3"));
                }else if (currentTaskStaus==2){
                    currStatus.setBackgroundResource(R.drawable.shape_amap_botton_spect_green_style);
                    currStatus.setTextColor(Color.parseColor("#04A174"));
                }
                currStatus.setText(resultData.getCurrtaskstatus());
            }
            // Reads the same content object as resultData, so content is already known to be
            // non-null here.
            tvEnviromentRisk.setText(result.getContent().getRisktype());
            dutyPerson.setText("责任人: " + resultData.getResponsiblepersion());
            inspectSpeed.setText("检查频次: " + resultData.getCheckfrequency());
            lastPerson.setText("上次检查人员: " + resultData.getLastcheckpersion());

            // Only the exact pass label turns the result green; any other value, including null,
            // shows red.
            if ("合格".equals(resultData.getLastcheckresult())) {
                inspectResultStatus.setTextColor(Color.parseColor("#04A174"));
            } else {
                inspectResultStatus.setTextColor(Color.parseColor("#EA3149"));
            }
            // The phone number from the response is shown as the text of the dial view.
            dailPhone.setText(resultData.getLastcheckpersionPhone());
            inspectResultStatus.setText(resultData.getLastcheckresult());
            lastInspectTime.setText("上次检查时间: " + resultData.getLastcheckdate());
            // The inspect button shows only for statuses 1 and 3, the two values that also get a
            // status colour other than green text.
            if (currentTaskStaus == 1 || currentTaskStaus == 3) {
                inspectLayout.setVisibility(View.VISIBLE);
            } else {
                inspectLayout.setVisibility(View.GONE);
            }
            // ACTION_DIAL only opens the dialer with the number filled in; nothing is called until
            // the user confirms, so no call permission is involved.
            dailPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + resultData.getLastcheckpersionPhone()));
                    bottomView.getContext().startActivity(intent);
                }
            });
            // The check page is opened with submitTag=1 and the same fixed riskCheckId parameter
            // used for events.
            inspectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JHWebViewData jhWebViewData = new JHWebViewData();
                    String url = result.getContent().getCheckUrl() + "&submitTag=1" + "&riskCheckId=2c988b8b899b529301899b62624400d6";
                    jhWebViewData.setUrl(url);
                    JHWebReflection.startJHWebview(bottomView.getContext(), jhWebViewData);
                }
            });

            // A tap on the card body opens the report page; child views with their own listeners,
            // such as the phone and inspect button, keep their taps.
            bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JHWebViewData jhWebViewData = new JHWebViewData();
                    String url = result.getContent().getReportUrl();
                    jhWebViewData.setUrl(url);
                    JHWebReflection.startJHWebview(bottomView.getContext(), jhWebViewData);
                }
            });

            // The last inspector's name dials the same number as the phone view.
            lastPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + resultData.getLastcheckpersionPhone()));
                    bottomView.getContext().startActivity(intent);
                }
            });
        }

    }

    /**
     * The grid cell is identified by its cascade code, which is the pointId passed in, together
     * with the app id and the logged-in user.
     */
    public void setBottomView_grilPersion(FrameLayout mContent, View bottomView, String pointId) {
        AmapBottomGrilRequest amapBottomGrilRequest = new AmapBottomGrilRequest();
        amapBottomGrilRequest.setAppId(AppSystem.getInstance().getAppId());
        amapBottomGrilRequest.setUserId(ILoginService.getIntance().getLastUserId());
        amapBottomGrilRequest.setCascadeCode(pointId);
        HttpRequestUtils.postHttpData(amapBottomGrilRequest, HttpUrls.getCascadeInfo(), new ICallBack<AmapBottomGrilResponse>() {
            @Override
            public void success(AmapBottomGrilResponse result) {
                // A null response and an unsuccessful one are both ignored, leaving the card as it
                // was.
                if (result != null) {
                    if (result.isIsSuccess()) {
                        setGrilBottomView(mContent, bottomView, result, pointId);
                    }
                }
            }

            // Network failures are ignored; the card stays unfilled.
            @Override
            public void fail(String errCode, boolean isNetError) {

            }
        }, AmapBottomGrilResponse.class);
    }

    /**
     * mContent is kept only so the contact list overlay can be added to it later; every other view
     * comes from bottomView.
     */
    private void setGrilBottomView(FrameLayout mContent, View bottomView, AmapBottomGrilResponse
            result, String pointId) {
        AmapBottomGrilResponse.ContentDTO resultData = result.getContent();
        if (resultData != null) {
            TextView title = bottomView.findViewById(R.id.tv_title);
            TextView tv_gril_person_nick = bottomView.findViewById(R.id.tv_gril_person_nick);
            TextView tv_gril_person_phone = bottomView.findViewById(R.id.tv_gril_person_phone);
            TextView tv_risk_num = bottomView.findViewById(R.id.tv_risk_num);
            TextView tv_non_inspect_num = bottomView.findViewById(R.id.tv_non_inspect_num);
            TextView tv_timeout_spect_num = bottomView.findViewById(R.id.tv_timeout_spect_num);
            TextView tv_gril_event_num = bottomView.findViewById(R.id.tv_gril_event_num);
            TextView tv_non_handle_num = bottomView.findViewById(R.id.tv_non_handle_num);
            TextView tv_police_num = bottomView.findViewById(R.id.tv_police_num);
            ImageView iv_gril_person_head = bottomView.findViewById(R.id.iv_gril_person_head);
            TextView tv_phone_more = bottomView.findViewById(R.id.tv_phone_more);
            LinearLayout ll_gril_group = bottomView.findViewById(R.id.ll_gril_group);
            // Numeric counts are turned into text by concatenating an empty string, so a count of
            // 0 shows "0".
            title.setText(resultData.getCascadeName());
            tv_gril_person_nick.setText(resultData.getUserName());
            tv_gril_person_phone.setText(resultData.getUserPhone() + "");
            tv_risk_num.setText(resultData.getPointCount() + "");
            tv_non_inspect_num.setText(resultData.getToBeCheckedCount() + "");
            tv_timeout_spect_num.setText(resultData.getOverdueCount() + "");
            tv_gril_event_num.setText(resultData.getGridEventsCount() + "");
            tv_non_handle_num.setText(resultData.getPendingEventsCount() + "");
            tv_police_num.setText(resultData.getAlarmEventCount() + "");
            // The image is loaded with the application context and the default head drawable is
            // passed to the loader alongside the URL.
            ImageLoader.load(AppSystem.getInstance().getContext(),iv_gril_person_head, resultData.getUserHeadImg(), R.drawable.ic_amap_bottom_head_def);
            // Dials the grid person's phone through ACTION_DIAL, which needs the user to confirm
            // the call.
            tv_gril_person_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + resultData.getUserPhone()));
                    bottomView.getContext().startActivity(intent);
                }
            });
            // Tapping the card opens the risk point list for this grid, keyed by the same cascade
            // code used in the request.
            bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RiskPointListActivity.Companion.startUpActivity(bottomView.getContext(),pointId);
                }
            });
            // The more-contacts link slides the full contact list over mContent; each tap adds a
            // new overlay.
            tv_phone_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRiskContactView(mContent,bottomView.getContext(), bottomView, result);
                }
            });
            // The group link resolves the web view starter at tap time; when no implementation is
            // registered, the tap does nothing.
            ll_gril_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IStartJHWebViewActivity iStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity",
                            null);
                    if (iStartJHWebViewActivity!=null){
                        JHWebViewData jhWebViewData = new JHWebViewData();
                        // The URL comes from a static field of MapCommonFragment, so it must be
                        // set before the tap.
                        jhWebViewData.setUrl(MapCommonFragment.uploadReporturl);
                        iStartJHWebViewActivity.startJHWebViewActivity(bottomView.getContext(),jhWebViewData,false);
                    }
                }
            });
        }

    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dpToPx(Context context, float dp) {
        // density is the display's dp-to-px factor; for example, 10 dp on a screen with density
        // 2.75 gives 27.5, plus 0.5 rounds to 28 px.
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Builds an overlay listing the grid's contacts and adds it to mContent; the overlay removes
     * itself when its close area is tapped.
     */
    private void showRiskContactView(FrameLayout mContent, Context context, View bottomView, AmapBottomGrilResponse response) {
        // bottomView is used only as the parent for layout parameters; attachToRoot is false, so
        // the view is added to mContent rather than to the card.
        View contactView = LayoutInflater.from(context)
                .inflate(R.layout.layout_risk_gril_phones, (ViewGroup) bottomView, false);
        mContent.addView(contactView);
        TextView title = contactView.findViewById(R.id.tv_gril_persion);
        RecyclerView recyclerView = contactView.findViewById(R.id.rv_contact_person);
        FrameLayout closeLayout = contactView.findViewById(R.id.fl_close);
        title.setText(response.getContent().getCascadeName());
        // The adapter gets the user list from the same response that filled the card.
        RiskContactAdapter riskContactAdapter = new RiskContactAdapter(context, response.getContent().getUserList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Items are separated by a 10 dp white divider, converted to pixels with dpToPx.
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, dpToPx(context, 10f), Color.parseColor("#FFFFFF")));
        recyclerView.setAdapter(riskContactAdapter);
        // Animates translationY from the overlay's height at the moment of this call down to 0
        // over 500 ms.
        ObjectAnimator translationUp = ObjectAnimator.ofFloat(contactView, "translationY", contactView.getHeight(), 0).setDuration(500);
        translationUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // At start the overlay is moved to its own height and made visible, so the slide
                // begins from below its final position.
                contactView.setTranslationY(contactView.getHeight());
                contactView.setVisibility(View.VISIBLE);
            }
        });
        translationUp.start();
        // Closing removes the overlay from mContent directly, with no exit animation.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContent.removeView(contactView);
            }
        });
    }

    /**
     * Fetches the last patrol for a marker and fills the patrol card. It wires the history and
     * start actions and shows the start button only inside a configured daily time range.
     * polyLineDataSuccessInterface is told when the fetch succeeds; mLayout is dismissed when it
     * comes back empty or unsuccessful.
     */
    public void getPolyLineData(View bottomView, String pointId,String upReportURl,MapBottomComLayout mLayout, GetPolyLineDataSuccessInterface polyLineDataSuccessInterface) {
        RiskPointLastPatrolBean riskPointLastPatrolBean = new RiskPointLastPatrolBean();
        riskPointLastPatrolBean.setOrgId(AppCommonParamUtils.getOrgId());
        riskPointLastPatrolBean.setAppId(AppSystem.getInstance().getAppId());
        riskPointLastPatrolBean.setUserId(ContextDTO.getUserId());
        riskPointLastPatrolBean.setMarkId(pointId);
        // The same fixed business id is sent in the On request below.
        riskPointLastPatrolBean.setBusinessId(1121);
        HttpRequestUtils.postHttpData(riskPointLastPatrolBean, HttpUrls.getLast(), new ICallBack<RiskPointLastPatrolResponse>() {
            // Shared by the history and start buttons
            private RiskPointContinueEnsureDialog riskPointContinueEnsureDialog;

            @Override
            public void success(RiskPointLastPatrolResponse result) {
                // A null or unsuccessful answer shows the message when there is one, then
                // dismisses the whole bottom card instead of showing an empty one.
                if (result == null || !result.isIsSuccess()) {
                    if (result != null) {
                        JHToastUtils.showLongToast(result.getMessage());
                    }
                    mLayout.dismisParentBottomView();
                    return;
                }
                // The caller is notified before any view is bound, and only on the success path.
                polyLineDataSuccessInterface.onSuccess();
                TextView tvRiskPointPatrolRoadName = bottomView.findViewById(R.id.tv_risk_point_patrol_road_name);
                tvRiskPointPatrolRoadName.setText(result.getContent().getRuleName());
                TextView tvRiskPointCheckResponsibilityPerson = bottomView.findViewById(R.id.tv_risk_point_check_responsibility_person);
                List<RiskPointLastPatrolResponse.ContentBean.BindUsersBean> bindUsers = result.getContent().getBindUsers();
                // The first bound user is shown as the responsible person; with no bound users the
                // caption is followed by an empty name.
                tvRiskPointCheckResponsibilityPerson.setText(String.format("责任人：%s", bindUsers != null && bindUsers.size() > 0 ? bindUsers.get(0).getUserName() : ""));

                RiskPointLastPatrolResponse.ContentBean.LastRecordBean lastRecord = result.getContent().getLastRecord();
                if (lastRecord != null) {
                    TextView tvLastCheckPerson = bottomView.findViewById(R.id.tv_last_check_person);
                    tvLastCheckPerson.setText(lastRecord.getPatrolUserName());
                    TextView tvLastCheckResult = bottomView.findViewById(R.id.tv_last_check_result);
                    int patrolResult = lastRecord.getPatrolResult();
                    // Result 0 shows "not computed" with no colour change, 1 the green pass label,
                    // 2 the red fail label; any other value leaves the previous text.
                    if (patrolResult == 0) {
                        tvLastCheckResult.setText("未计算结果");
                    }
                    if (patrolResult == 1) {
                        tvLastCheckResult.setText("合格");
                        tvLastCheckResult.setTextColor(Color.parseColor("#FF04A174"));
                    } else if (patrolResult == 2) {
                        tvLastCheckResult.setText("不合格");
                        tvLastCheckResult.setTextColor(Color.parseColor("#FFEA3149"));
                    }
                    TextView tv_last_check_time = bottomView.findViewById(R.id.tv_last_check_time);
                    tv_last_check_time.setText(lastRecord.getStartDate());
                    TextView tvLastCheckHistory = bottomView.findViewById(R.id.tv_last_check_history);
                    // The history link first requires a network connection, then checks GPS. The
                    // location dialog is created once per response and shared with the start
                    // button; its confirm action, which opens location settings, is set again on
                    // each tap.
                    tvLastCheckHistory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetUtils.isNetworkConnected(bottomView.getContext())) {
                                JHToastUtils.showLongToast("网络不可用");
                                return;
                            }
                            boolean gpsEnabled = GPSUtils.isGPSEnabled(bottomView.getContext());
                            if (riskPointContinueEnsureDialog == null) {
                                riskPointContinueEnsureDialog = new RiskPointContinueEnsureDialog(bottomView.getContext(), "定位服务未开启\n是否前往开启?");
                            }
                            riskPointContinueEnsureDialog.setFinishPatrolInterface(new RiskPointContinueEnsureDialog.FinishPatrolInterface() {
                                @Override
                                public void clickCancel() {
                                }

                                @Override
                                public void clickEnsure() {
                                    // 跳转到定位开启页面
                                    GPSUtils.openGPSSettings(bottomView.getContext());
                                }
                            });
                            // When GPS is off and the dialog is not yet showing, the dialog is
                            // shown and the tap stops there; otherwise the patrol route page
                            // opens.
                            if (!gpsEnabled && !riskPointContinueEnsureDialog.isShowing()){
                                riskPointContinueEnsureDialog.show();
                                return;// 如果gps未开启，且弹框未显示，则显示弹框
                            }
                            String patrolRoute = result.getContent().getPatrolRoute();
                            JHWebViewData jhWebViewData = new JHWebViewData();
                            jhWebViewData.setUrl(patrolRoute);
                            JHWebReflection.startJHWebview(v.getContext(), jhWebViewData, true);
                        }
                    });
                } else {
                    //不显示
                    TextView tvLastCheckHistory = bottomView.findViewById(R.id.tv_last_check_history);
                    // INVISIBLE keeps the link's space in the layout, so the card's layout does
                    // not shift when there is no last record.
                    tvLastCheckHistory.setVisibility(View.INVISIBLE);
                }
                //检查开始
                TextView tvLastCheckStart = bottomView.findViewById(R.id.tv_last_check_start);
                // A one-element array lets the nested anonymous callbacks create the continue
                // dialog once and reuse it, since captured locals must be effectively final.
                RiskPointContinueEnsureDialog[] continueDialogHolder = new RiskPointContinueEnsureDialog[1]; // Holder for continueDialog
                tvLastCheckStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Start runs the same network and GPS checks as the history link, sharing
                        // its dialog.
                        if (!NetUtils.isNetworkConnected(bottomView.getContext())) {
                            JHToastUtils.showLongToast("网络不可用");
                            return;
                        }
                        boolean gpsEnabled = GPSUtils.isGPSEnabled(bottomView.getContext());
                        if (riskPointContinueEnsureDialog == null) {
                            riskPointContinueEnsureDialog = new RiskPointContinueEnsureDialog(bottomView.getContext(), "定位服务未开启\n是否前往开启?");
                        }
                        riskPointContinueEnsureDialog.setFinishPatrolInterface(new RiskPointContinueEnsureDialog.FinishPatrolInterface() {
                            @Override
                            public void clickCancel() {
                            }

                            @Override
                            public void clickEnsure() {
                                // 跳转到定位开启页面
                                GPSUtils.openGPSSettings(bottomView.getContext());
                            }
                        });
                        if (!gpsEnabled && !riskPointContinueEnsureDialog.isShowing()){
                            riskPointContinueEnsureDialog.show();
                            return;// 如果gps未开启，且弹框未显示，则显示弹框
                        }
                        // Each configured rule time becomes a start/end range for the time-of-day
                        // check.
                        List<RiskPointLastPatrolResponse.ContentBean.RuleTimesBean> ruleTimes = result.getContent().getRuleTimes();
                        List<MapDialogPatternUtils.TimeRange> list = new ArrayList<>();
                        for (int i = 0; i < ruleTimes.size(); i++) {
                            MapDialogPatternUtils.TimeRange range = new MapDialogPatternUtils.TimeRange(ruleTimes.get(i).getStartTime(), ruleTimes.get(i).getEndTime());
                            list.add(range);
                        }

                        try {
                            Date startDate = new Date();
                            // Formatting now as HH:mm:ss and parsing it back removes the date
                            // part, giving a time on 1 January 1970 in the default zone. For
                            // example, 14:05:30 today becomes 1970-01-01 14:05:30, comparable with
                            // ranges built from time-only strings.
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                            String nowTime = sdf.format(startDate);
                            Date current_date = sdf.parse(nowTime);
                            // The check is repeated at tap time, because the button's visibility
                            // was decided when the card was bound and the clock may have left
                            // every range since.
                            boolean inAnyTimeRange = MapDialogPatternUtils.checkIfInAnyTimeRange(current_date, list);
                            if (inAnyTimeRange) {
                                // The progress dialog stays up while the location fix and the On
                                // request run; every outcome of the listener and the request hides
                                // it.
                                ProgressDialog progressDialog = ProgressDialogUtils.getDialog(bottomView.getContext(),"加载中");
                                progressDialog.show();
                                // Each location delivered to this listener posts an On request
                                // carrying that position.
                                LocationUtils.getInstance().registerListener(bottomView.getContext(), new JHLocationListener() {
                                    @Override
                                    public void onLocationChanged(LocationInfo locationInfo, boolean adnormal) {
                                        //开始巡检  on
                                        RiskPatrolOnRequest riskPatrolOnRequest = new RiskPatrolOnRequest();
                                        riskPatrolOnRequest.setOrgId(AppCommonParamUtils.getOrgId());
                                        riskPatrolOnRequest.setAppId(AppSystem.getInstance().getAppId());
                                        riskPatrolOnRequest.setUserId(ContextDTO.getCurrentUserId());
                                        riskPatrolOnRequest.setMarkId(pointId);
                                        riskPatrolOnRequest.setBusinessId(1121);
                                        riskPatrolOnRequest.setLatitude(locationInfo.getLatitude());
                                        riskPatrolOnRequest.setLongitude(locationInfo.getLongitude());
                                        // The On response decides the next step: an unfinished
                                        // patrol asks to continue or end, content without one
                                        // opens the patrol, and anything else dismisses the card.
                                        HttpRequestUtils.postHttpData(riskPatrolOnRequest, HttpUrls.On(), new ICallBack<RiskPatrolOnResponse>() {
                                            @Override
                                            public void success(RiskPatrolOnResponse obj) {
                                                progressDialog.hide();
                                                // An unfinished patrol exists: ask whether to continue or end it
                                                if (obj!=null &&obj.getContent()!=null  && obj.getContent().isIsHasUnfinished()){
                                                    // The dialog and its actions are created only on the
                                                    // first unfinished response; later responses reuse
                                                    // it as it is.
                                                    if (continueDialogHolder[0] == null) {
                                                        continueDialogHolder[0] = new RiskPointContinueEnsureDialog(bottomView.getContext(),
                                                                "有未结束的巡查\n是否继续?", "结束", Color.parseColor("#FFEA3149"), "继续",  Color.parseColor("#FF1377E3"), true);
                                                        continueDialogHolder[0].setCanceledOnTouchOutside(true);
                                                        continueDialogHolder[0].setFinishPatrolInterface(new RiskPointContinueEnsureDialog.FinishPatrolInterface() {
                                                            @Override
                                                            public void clickCancel() {
                                                                // The Off request reports the record id, elapsed
                                                                // time, distance and step count from the On
                                                                // response, together with the current position.
                                                                RiskPatrolOffRequest riskPatrolOffRequest  = new RiskPatrolOffRequest();
                                                                riskPatrolOffRequest.setOrgId(AppCommonParamUtils.getOrgId());
                                                                riskPatrolOffRequest.setAppId(AppSystem.getInstance().getAppId());
                                                                riskPatrolOffRequest.setUserId(ContextDTO.getCurrentUserId());
                                                                riskPatrolOffRequest.setRecordId(obj.getContent().getRecordId());
                                                                riskPatrolOffRequest.setUseTime(obj.getContent().getUseTime());
                                                                riskPatrolOffRequest.setDistance(obj.getContent().getDistance());
                                                                riskPatrolOffRequest.setStepNumber(obj.getContent().getStepNumber());
                                                                riskPatrolOffRequest.setLatitude(locationInfo.getLatitude());
                                                                riskPatrolOffRequest.setLongitude(locationInfo.getLongitude());
                                                                // The progress dialog is shown again for the Off
                                                                // request and hidden on both its success and
                                                                // failure.
                                                                progressDialog.show();
                                                                HttpRequestUtils.postHttpData(riskPatrolOffRequest, HttpUrls.Off(), new ICallBack<RiskPatrolOffResponse>() {
                                                                    @Override
                                                                    public void success(RiskPatrolOffResponse offResponse) {
                                                                        progressDialog.hide();
                                                                        // Success shows the server message as a long toast.
                                                                        JHToastUtils.showLongToast(offResponse.getMessage());
                                                                    }

                                                                    @Override
                                                                    public void fail(String errCode, boolean isNetError) {
                                                                        progressDialog.hide();
                                                                    }
                                                                }, RiskPatrolOffResponse.class);
                                                            }

                                                            @Override
                                                            public void clickEnsure() {
                                                                //跳转到轨迹页面
                                                                RiskPointPatrolActivity.Companion.startUpActivity(tvLastCheckStart.getContext(), pointId,upReportURl,result.getContent().getMarkLocations());
                                                                mLayout.dismisParentBottomView();
                                                            }
                                                        });
                                                    }
                                                    // Guards against stacking the same dialog when
                                                    // several location updates arrive while it is
                                                    // already open.
                                                    if (!continueDialogHolder[0].isShowing()) {
                                                        continueDialogHolder[0].show();
                                                    }

                                                }else if (obj!=null && obj.getContent()!=null){
                                                    RiskPointPatrolActivity.Companion.startUpActivity(tvLastCheckStart.getContext(), pointId,upReportURl,result.getContent().getMarkLocations());
                                                    mLayout.dismisParentBottomView();
                                                }else{
                                                    if (obj != null) {
                                                        BaseToastV.getInstance(mLayout.getContext()).showToastShort(obj.getMessage());
                                                    }
                                                    mLayout.dismisParentBottomView();
                                                }
                                            }
                                            @Override
                                            public void fail(String errCode, boolean isNetError) {
                                                // A failed On request only hides the progress
                                                // dialog; the card stays open, so the user can tap
                                                // start again.
                                                progressDialog.hide();
                                            }
                                        },RiskPatrolOnResponse.class);
                                    }
                                    @Override
                                    public void onError(String errorCode, String locationMsg) {
                                        // A location error or a missing location component only
                                        // hides the progress dialog; no request is sent.
                                        progressDialog.hide();
                                    }
                                    @Override
                                    public void onComponentNotExisted() {
                                        progressDialog.hide();
                                    }
                                });
                            } else {
                                // Outside every configured range the tap shows a toast and starts
                                // nothing.
                                JHToastUtils.showLongToast("当前时间没有巡查配置任务");
                                return;
                            }
                        } catch (ParseException e) {
                            // The parse reads text that the same formatter has just produced, so a
                            // ParseException is wrapped as unchecked rather than handled.
                            throw new RuntimeException(e);
                        }
                    }
                });
                // Sets the start button's initial visibility with the same time-of-day check used
                // on tap: VISIBLE inside any range, GONE otherwise.
                List<RiskPointLastPatrolResponse.ContentBean.RuleTimesBean> ruleTimes = result.getContent().getRuleTimes();
                List<MapDialogPatternUtils.TimeRange> list = new ArrayList<>();
                for (int i = 0; i < ruleTimes.size(); i++) {
                    MapDialogPatternUtils.TimeRange range = new MapDialogPatternUtils.TimeRange(ruleTimes.get(i).getStartTime(), ruleTimes.get(i).getEndTime());
                    list.add(range);
                }
                try {
                    Date startDate = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    String nowTime = sdf.format(startDate);
                    Date current_date = sdf.parse(nowTime);
                    boolean inAnyTimeRange = MapDialogPatternUtils.checkIfInAnyTimeRange(current_date, list);
                    if (inAnyTimeRange) {
                        tvLastCheckStart.setVisibility(View.VISIBLE);
                    } else {
                        tvLastCheckStart.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    throw new RuntimeException(e);

                }
            }

            @Override
            public void fail(String errCode, boolean isNetError) {
                // A failed fetch shows the error code as a long toast and leaves the card open.
                JHToastUtils.showLongToast(errCode);
            }
        }, RiskPointLastPatrolResponse.class);
    }

    /**
     * Callback for getPolyLineData, run once the last-patrol response has succeeded and before the
     * card is filled.
     */
    public interface GetPolyLineDataSuccessInterface {
        void onSuccess();
    }
}
