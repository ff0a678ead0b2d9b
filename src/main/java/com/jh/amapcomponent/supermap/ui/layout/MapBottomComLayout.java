/*
 * Builds and swaps the bottom detail panel of a map screen for whichever map record was picked.
 * setFrameContent branches on the record's map data type, and on whether it has an annotation id,
 * to pick one of several panels. Some panels are built right away, while entity and store details
 * arrive later through MapCommonViewUtils callbacks. Each request bumps a shared counter, and each
 * async callback compares it with the value it captured, so only the newest request may fill the
 * single content frame. The caller learns through OnViewCallBack whether a panel was shown, and
 * showBottomView and dismisBottomView slide the frame in and out, guarded by the isShowAnimBottom
 * flag.
 */
package com.jh.amapcomponent.supermap.ui.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amap.api.maps.model.LatLng;
import com.jh.amapcomponent.supermap.mode.BottomBean;
import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.amapcomponent.supermap.ui.layout.bottomgroup.EquitMentBottomView;
import com.jh.amapcomponent.supermap.ui.layout.bottomgroup.MapRiskBottomControl;
import com.jh.amapcomponent.supermap.ui.layout.bottomgroup.ReprotBottomView;
import com.jh.amapcomponent.supermap.ui.layout.bottomgroup.ReprotDirectBossView;
import com.jh.amapcomponent.supermap.utils.MapCommonViewUtils;
import com.jh.framework.util.SharedPreferenceUtil;
import com.jh.jhtool.toast.JHToastUtils;
import com.jh.liveinterface.businterface.IStoreDetailViewCallback;
import com.jh.liveinterface.interfaces.ILiveViewCallback;
import com.pelmedor.commonlib.amapcomponent.R;

public class MapBottomComLayout extends LinearLayout {

    private FrameLayout mFrameContent;

    /**
     * Because inflate is given this layout as its root, the value stored here is this layout
     * itself, not the inflated child.
     */
    View rootView;
    private MapViewPagerComLayout mapViewPagerComLayout;

    private boolean isShowAnimBottom = true;   //底部弹窗是否显示
    /**
     * Status and layout state of the last record passed to setFrameContent, forwarded to both
     * detail loaders.
     */
    int equmentState = 0;
    int configCode = 0;
    /**
     * Counts the panels asked for; a detail that loads after a newer one was asked for is dropped.
     */
    private int frameRequest = 0;
    /** The frame's own background, put back for each record after a transparent one. */
    private Drawable frameBackground;

    private View mViewTop;
    /**
     * Inclusive bounds of the map data types that get an entity detail panel; with 20 and 35,
     * every type in range gets a non-empty title.
     */
    private int elevatorDropstoreMinNum = 20;
    private int elevatorDropstoreMaxNum = 35;

    BottomBean.ThemeBean curThemeBean;
    BottomBean.ClockDialBean curClockDialBean;

    public MapBottomComLayout(Context context) {
        this(context, null);
    }

    public MapBottomComLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Looks up the content frame and the top bar. It is run by the two-argument constructor, which
     * the one-argument constructor delegates to.
     */
    public void init() {
        rootView = inflate(getContext(), R.layout.map_com_bottom_layout, this);

        mFrameContent = rootView.findViewById(R.id.frame_content);
        // Captured here, before any record can switch the frame to a transparent background, so
        // later calls can restore it.
        frameBackground = mFrameContent.getBackground();

        mViewTop = rootView.findViewById(R.id.view_top);

        // Setting a listener, even an empty one, makes the frame clickable, so taps on the panel
        // are consumed by it and do not reach views behind it.
        mFrameContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The parent is only used by dismisParentBottomView; until this is called, that method does
     * nothing.
     */
    public void setParentRootView(MapViewPagerComLayout mapViewPagerComLayout) {
        this.mapViewPagerComLayout = mapViewPagerComLayout;
    }

    /**
     * Shows the panel for one map record, reporting through onViewCallBack whether a panel was
     * placed. Any exception while building is printed and swallowed, and then the callback is not
     * invoked for that record.
     */
    public void setFrameContent(MapDataSourceBean mapDataSourceBean, LatLng latLng, OnViewCallBack onViewCallBack) {
        // Example: a store detail is asked for and gets request 1; before it loads, another record
        // is picked and the counter becomes 2, so the first callback sees 1 != 2 and drops its
        // view.
        final int request = ++frameRequest;
        try {
            // Reset on every call, because type 5 records further down may have left the frame
            // transparent.
            mFrameContent.setBackground(frameBackground);
            equmentState = mapDataSourceBean.getStatus();
            configCode = mapDataSourceBean.getLayoutState();
            if (mapDataSourceBean != null) {
                String annotationId = mapDataSourceBean.getAnnotationId();
                // Without a usable id, only types 120 and 122 get a panel, both built
                // synchronously by MapRiskBottomControl; any other type shows a toast and reports
                // false. Every sub-branch ends at the return below, so the code after this block
                // only sees records that have an id.
                if (TextUtils.isEmpty(annotationId) || annotationId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {    // 无有效标注ID
                    if (120 == mapDataSourceBean.getMapDataType()) {    // 风险隐患
                        mFrameContent.removeAllViews();
                        mViewTop.setVisibility(View.VISIBLE);

                        // The event layout is used only when the check result matches the failing
                        // value, a process status exists and is not the finished one, and the
                        // current task status is 2; otherwise the risk layout shows code and task
                        // statuses.
                        if ("不合格".equals(mapDataSourceBean.getCheckResults()) && mapDataSourceBean.getProcessStatus() != null && !"流程结束".equals(mapDataSourceBean.getProcessStatus()) && mapDataSourceBean.getCurrtaskstatus() == 2) { // 风险事件
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_amap_bottom_event, null);
                            mFrameContent.addView(view);
                            mFrameContent.setVisibility(View.VISIBLE);
                            MapRiskBottomControl mapRiskBottomControl = new MapRiskBottomControl();
                            mapRiskBottomControl.setBottomView_riskEvent(view, mapDataSourceBean, mapDataSourceBean.getProcessbegintime(), mapDataSourceBean.getCheckID());
                        } else {    // 正常隐患人员
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_amap_bottom_risk, null);
                            mFrameContent.addView(view);
                            mFrameContent.setVisibility(View.VISIBLE);
                            MapRiskBottomControl mapRiskBottomControl = new MapRiskBottomControl();
                            mapRiskBottomControl.setBottomView_riskPersion(view, mapDataSourceBean.getAnnotationCode(), mapDataSourceBean.getCurrtaskstatus()
                                    , mapDataSourceBean.getLasttaskstatus(), mapDataSourceBean.getFinishtime());
                        }
                        if (onViewCallBack != null) {
                            onViewCallBack.onCallView(true);
                        }
                    } else if (122 == mapDataSourceBean.getMapDataType()) { // 事件
                        mFrameContent.removeAllViews();
                        mViewTop.setVisibility(View.VISIBLE);
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_amap_bottom_event, null);
                        mFrameContent.addView(view);
                        mFrameContent.setVisibility(View.VISIBLE);
                        MapRiskBottomControl mapRiskBottomControl = new MapRiskBottomControl();
                        // Same event layout as above, but fed with the submit time and annotation
                        // code instead of the process start time and check id.
                        mapRiskBottomControl.setBottomView_riskEvent(view, mapDataSourceBean, mapDataSourceBean.getSubTime(), mapDataSourceBean.getAnnotationCode());
                        if (onViewCallBack != null) {
                            onViewCallBack.onCallView(true);
                        }
                    } else {
                        JHToastUtils.showShortToast("暂不支持此功能");
                        if (onViewCallBack != null) {
                            onViewCallBack.onCallView(false);
                        }
                    }
                    return;
                }
            }

            // For types 70, 71 and 100 the remark is saved under key remark in the map_target
            // preferences file, with null stored as an empty string.
            if (mapDataSourceBean.getMapDataType() == 70 || mapDataSourceBean.getMapDataType() == 71 || mapDataSourceBean.getMapDataType() == 100) {
                SharedPreferenceUtil sharedPreferenceUtil = new SharedPreferenceUtil(getContext(), "map_target", Context.MODE_PRIVATE);
                sharedPreferenceUtil.saveStringKey("remark", mapDataSourceBean.getRemark() == null ? "" : mapDataSourceBean.getRemark());
            }
            // The top bar is shown only for these types and hidden for all others, including the
            // entity and store detail types.
            if (mapDataSourceBean.getMapDataType() == 70 || mapDataSourceBean.getMapDataType() == 71 || mapDataSourceBean.getMapDataType() == 72
                    || mapDataSourceBean.getMapDataType() == 73 || mapDataSourceBean.getMapDataType() == 80 || mapDataSourceBean.getMapDataType() == 90
                    || mapDataSourceBean.getMapDataType() == 100) {
                mViewTop.setVisibility(View.VISIBLE);
            } else {
                mViewTop.setVisibility(View.GONE);
            }
            // Cleared before any branch, so a record whose async loader returns nothing leaves the
            // frame empty instead of showing the previous panel.
            mFrameContent.removeAllViews();
            // Example: type 25 is below 30 and gets the pharmacy title; type 33 is below 40 and
            // gets the elevator archive title.
            if (mapDataSourceBean.getMapDataType() >= elevatorDropstoreMinNum && mapDataSourceBean.getMapDataType() <= elevatorDropstoreMaxNum) {
                String title = "";
                if (mapDataSourceBean.getMapDataType() < 30) {
                    title = "药店详情";
                } else if (mapDataSourceBean.getMapDataType() < 40) {
                    title = "电梯档案";
                }
                // The panel is built asynchronously; isShowAnimBottom is only cleared once a view
                // actually arrives.
                MapCommonViewUtils.getEntityDetailView(getContext(), title, mapDataSourceBean.getAnnotationId(), configCode, equmentState, mapDataSourceBean.getMapDataType(),mapDataSourceBean.getStoreSecTypeId(),mapDataSourceBean.getShopAppId(), new ILiveViewCallback() {

                    @Override
                    public void onViewCall(View view) {
                        // A newer request from any of the three public panel methods has bumped
                        // the counter, so this late view must not replace the newer panel.
                        if (request != frameRequest) {
                            return;
                        }
                        if (view != null) {
                            // The frame is cleared again before adding, so only one panel is
                            // inside.
                            mFrameContent.removeAllViews();
                            isShowAnimBottom = false;
                            mFrameContent.addView(view);
                            mFrameContent.setVisibility(View.VISIBLE);
                            if (onViewCallBack != null) {
                                onViewCallBack.onCallView(true);
                            }
                        } else {
                            // A null view reports false and leaves the frame empty from the
                            // earlier clear.
                            if (onViewCallBack != null) {
                                onViewCallBack.onCallView(false);
                            }
                        }
                    }
                });
            } else if (mapDataSourceBean.getMapDataType() == 72 || mapDataSourceBean.getMapDataType() == 80) {
                ReprotBottomView reprotBottomView = new ReprotBottomView(getContext());
                reprotBottomView.setData(latLng, mapDataSourceBean);
                mFrameContent.removeAllViews();
                isShowAnimBottom = false;
                mFrameContent.addView(reprotBottomView);
                mFrameContent.setVisibility(View.VISIBLE);
                if (onViewCallBack != null) {
                    onViewCallBack.onCallView(true);
                }
            } else if (mapDataSourceBean.getMapDataType() == 73) {
                ReprotDirectBossView reprotDirectBossView = new ReprotDirectBossView(getContext());
                reprotDirectBossView.setData(latLng, mapDataSourceBean);
                mFrameContent.removeAllViews();
                isShowAnimBottom = false;
                mFrameContent.addView(reprotDirectBossView);
                mFrameContent.setVisibility(View.VISIBLE);
                if (onViewCallBack != null) {
                    onViewCallBack.onCallView(true);
                }
            } else if (mapDataSourceBean.getMapDataType() == 90) {
                EquitMentBottomView equitMentBottomView = new EquitMentBottomView(getContext());
                equitMentBottomView.setData(latLng, mapDataSourceBean);
                mFrameContent.removeAllViews();
                isShowAnimBottom = false;
                mFrameContent.addView(equitMentBottomView);
                mFrameContent.setVisibility(View.VISIBLE);
                if (onViewCallBack != null) {
                    onViewCallBack.onCallView(true);
                }
            } else {
                // Only type 5 with layout state 200 or 220 gets a transparent frame; the next call
                // restores the saved background.
                if (mapDataSourceBean.getMapDataType() == 5 && (configCode == 200 || configCode == 220)) {
                    mFrameContent.setBackgroundResource(R.color.transparent);
                }
                // Every remaining type, type 5 included, falls through to the asynchronous store
                // detail loader.
                MapCommonViewUtils.getStoreDetailView(getContext(), mapDataSourceBean.getName(), mapDataSourceBean.getEmImage(), mapDataSourceBean.getAnnotationId(), configCode, equmentState, 1, mapDataSourceBean.getStoreSecTypeId(),mapDataSourceBean.getShopAppId(), new IStoreDetailViewCallback() {
                    @Override
                    public void onViewCall(View view) {
                        if (request != frameRequest) {
                            return;
                        }
                        if (view != null) {
                            isShowAnimBottom = false;
                            removeAllViewsFrameContent();
                            mFrameContent.addView(view);
                            mFrameContent.setVisibility(View.VISIBLE);
                            if (onViewCallBack != null) {
                                onViewCallBack.onCallView(true);
                            }
                        } else {
                            if (onViewCallBack != null) {
                                onViewCallBack.onCallView(false);
                            }
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a patrol route panel for a fence and route. The frame is emptied at once, but the
     * inflated view is added only when the data loads successfully, and only true is ever
     * reported, so a failed load leaves the frame empty with no callback.
     */
    public void showPolyLineDialog(String fenceCode, String polylineRouteId, OnViewCallBack onViewCallBack) {
        final int request = ++frameRequest;
        mFrameContent.removeAllViews();
        mViewTop.setVisibility(View.VISIBLE);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_risk_point_patrol, null);
        MapRiskBottomControl mapRiskBottomControl = new MapRiskBottomControl();
        mapRiskBottomControl.getPolyLineData(view, fenceCode, polylineRouteId, this, new MapRiskBottomControl.GetPolyLineDataSuccessInterface() {
            @Override
            public void onSuccess() {
                if (request != frameRequest) {
                    return;
                }
                mFrameContent.addView(view);
                mFrameContent.setVisibility(View.VISIBLE);
                if (onViewCallBack != null) {
                    onViewCallBack.onCallView(true);
                }
            }
        });
    }

    /**
     * Shows a synchronous grid head-count panel for a fence, reporting true whenever the method
     * completes.
     */
    public void handlerPolygonOption(String fenceCode, OnViewCallBack onViewCallBack) {
        // The new value is not captured, because this panel is built at once; the bump only makes
        // any pending async callback from an earlier request drop its view.
        frameRequest++;
        mFrameContent.removeAllViews();
        mViewTop.setVisibility(View.VISIBLE);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_gril_count, null);
        MapRiskBottomControl mapRiskBottomControl = new MapRiskBottomControl();
        mapRiskBottomControl.setBottomView_grilPersion(mFrameContent, view, fenceCode);
        mFrameContent.addView(view);
        mFrameContent.setVisibility(View.VISIBLE);
        if (onViewCallBack != null) {
            onViewCallBack.onCallView(true);
        }

    }

    /**
     * Null-checked so it can be called at any time, since the frame only exists after init.
     */
    public void removeAllViewsFrameContent() {
        if (mFrameContent != null) {
            mFrameContent.removeAllViews();
        }
    }

    /**
     * Slides the frame up from one of its own heights below into place over 400 ms. It runs only
     * while the flag is false, which happens after a panel is added or the frame is dismissed, so
     * repeated calls do not restart the animation.
     */
    public void showBottomView() {
        if (!isShowAnimBottom) {
            isShowAnimBottom = true;
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
                    , Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(400);
            mFrameContent.startAnimation(animation);
            mFrameContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides the frame down by its own height over 400 ms while hiding it at once; without
     * fill-after, the frame does not stay at the animation's end offset. Returns false only when
     * the frame has not been looked up.
     */
    public boolean dismisBottomView() {
        if (mFrameContent != null) {
            isShowAnimBottom = false;
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
                    , Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            animation.setDuration(400);
            animation.setFillAfter(false);
            mFrameContent.startAnimation(animation);
            mFrameContent.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Asks the parent layout given to setParentRootView to hide its bottom view, passing false.
     */
    public void dismisParentBottomView() {
        if (mapViewPagerComLayout != null) {
            mapViewPagerComLayout.dismisBottomView(false);
        }
    }

    /**
     * Receives true when a panel was placed in the frame, and false when the type is not supported
     * or a loader returned no view.
     */
    public interface OnViewCallBack {
        void onCallView(boolean isSucc);
    }

}
