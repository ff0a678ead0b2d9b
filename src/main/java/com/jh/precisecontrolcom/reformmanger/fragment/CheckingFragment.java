/*
 * Shows a paged list of reform tasks under a horizontal row of business-type tabs, loading both
 * through ReformManagerPersenter and receiving the results through the IReformCallBack methods.
 * Callers set filters with one of the setData overloads before the fragment becomes visible. After
 * that, visibility, resume, pull-to-refresh, load-more, tab clicks, search and filter events each
 * start a list request. refreshBehavior and pageIndex are shared state: every request path sets
 * them first, and the callbacks read refreshBehavior to decide whether to replace the rows or
 * append to them.
 */
package com.jh.precisecontrolcom.reformmanger.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jh.common.app.application.AppSystem;
import com.jh.commonlib.precisecontrolcom.R;
import com.jh.eventControler.EventControler;
import com.jh.jhtool.toast.JHToastUtils;
import com.jh.precisecontrolcom.aiexamine.evet.AIExamineUseSearchEventForBOrG;
import com.jh.precisecontrolcom.patrol.utils.PatrolDialogUtils;
import com.jh.precisecontrolcom.reformmanger.activity.ReformDetailActivity;
import com.jh.precisecontrolcom.reformmanger.adapter.ReformTaskDetailAdapterNew;
import com.jh.precisecontrolcom.reformmanger.adapter.ReformTypeAdapter;
import com.jh.precisecontrolcom.reformmanger.iv.IReformCallBack;
import com.jh.precisecontrolcom.reformmanger.net.ReformMangerScreenDto;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformCount;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformList;
import com.jh.precisecontrolcom.reformmanger.presenter.ReformManagerPersenter;
import com.jh.precisecontrolcom.selfexamination.utils.DeviceUtils;
import com.jh.precisecontrolcom.selfexamination.utils.InspectSelfDialogUtils;
import com.jh.precisecontrolcom.selfexamination.utils.ShareDialogUtils;
import com.jh.publicintelligentsupersion.tkrefreshlayout.RefreshListenerAdapter;
import com.jh.publicintelligentsupersion.tkrefreshlayout.TwinklingRefreshLayout;
import com.jh.publicintelligentsupersion.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.jh.publicintelligentsupersion.views.PbStateView;
import com.jh.themecomponent.uitls.UniversalImageUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckingFragment extends Fragment implements IReformCallBack {
    /**
     * Business type sent with each list request; set by setData or by a tab click, and empty by
     * default.
     */
    private String businessType = "";
    private PbStateView sv;
    private TwinklingRefreshLayout refresh;
    private RecyclerView rcyReform;
    private RelativeLayout rlAll;
    private RelativeLayout rlCount;
    private RecyclerView rcyTask;
    private ReformTaskDetailAdapterNew taskAdapter;
    private ReformTypeAdapter typeAdapter;
    private ReformManagerPersenter persenter;
    /**
     * Filter object passed to every list, count and export request; some setData overloads replace
     * it, and onEventMainThread swaps in the event object.
     */
    private ReformMangerScreenDto screenDto = new ReformMangerScreenDto();
    /**
     * 1 means the next result replaces the list (refresh) and 2 means it is appended (load more);
     * the success and error callbacks branch on this value.
     */
    private int refreshBehavior = 1;
    /**
     * 1-based page number; every refresh path resets it to 1, and only load-more increments it.
     */
    private int pageIndex = 1;
    private List<ResReformList.ContentBean.ContentsBean> reformList = new ArrayList<>();
    private List<ResReformCount.ContentBean> contentBeanList = new ArrayList<>();
    /**
     * Fixed at 1; passed to the presenter and the adapter, and compared with the event's page type
     * in onEventMainThread.
     */
    private int taskType = 1;
    /**
     * Index of the selected type tab; handed to ReformTypeAdapter at creation and updated on each
     * tab click.
     */
    private int position = 0;
    /**
     * Mirrors the last setUserVisibleHint value; it gates the delayed reload in onResume and the
     * reload after a search.
     */
    private boolean isVisibleToUser = false;
    /**
     * When true, the tab-count request is skipped and only the list loads.
     */
    private boolean isHide = false;
    private boolean isFromAIForB = false;
    private String storeId = "";
    private String formSearch = "";
    private String demoId;

    private AIExamineUseSearchEventForBOrG searchBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_reform_layout, container, false);
        initView(view);
        return view;
    }

    /**
     * Shows the loading dialog, builds a fresh presenter with the current isFromAIForB and
     * isNeedParentCode values, and requests the page in pageIndex; callers set refreshBehavior and
     * pageIndex before calling.
     */
    private void initData() {
        PatrolDialogUtils.showDialogProgress(getActivity(), "加载中...");
        persenter = new ReformManagerPersenter(this, isFromAIForB);
        persenter.setNeedParentCode(isNeedParentCode);
        persenter.getReformList(getActivity(), pageIndex, businessType, taskType, storeId, screenDto, searchBean, demoId);
        if (!isHide) {
            persenter.getRefromCount(getActivity(), taskType, storeId, screenDto, demoId);
        }

        // Registers an export handler that shows the export progress dialog, calls
        // PatrolDialogUtils.setNoCancle and exports with the current pageIndex, businessType,
        // taskType, storeId and screenDto.
        new ReformManagerFragment().setListener(new ReformManagerFragment.ExportClickListener() {
            @Override
            public void exportClick() {
                InspectSelfDialogUtils.showDialogProgress(getActivity(), "数据导出中,请稍后...");
                PatrolDialogUtils.setNoCancle();
                persenter.exportReform(pageIndex, businessType, taskType, storeId, screenDto);
            }
        });
    }

    /**
     * Makes the same requests as initData, but resets to page 1 in replace mode itself and neither
     * shows the dialog nor registers the export handler.
     */
    private void loadNewData() {
        refreshBehavior = 1;
        pageIndex = 1;
        persenter = new ReformManagerPersenter(this, isFromAIForB);
        persenter.setNeedParentCode(isNeedParentCode);
        persenter.getReformList(getActivity(), pageIndex, businessType, taskType, storeId, screenDto, searchBean, demoId);
        if (!isHide) {
            persenter.getRefromCount(getActivity(), taskType, storeId, screenDto, demoId);
        }
    }

    private void initView(View view) {
        sv = view.findViewById(R.id.sv_reform);
        refresh = view.findViewById(R.id.reform_refresh);
        rcyReform = view.findViewById(R.id.rcy_reform);
        rcyTask = view.findViewById(R.id.rcy_reform_task);
        rlAll = view.findViewById(R.id.rl_supersive_all);
        rlCount = view.findViewById(R.id.rl_count);

        // rlAll starts hidden, and the empty-state branch of the list callback hides it again.
        rlAll.setVisibility(View.GONE);
        // 设置刷新样式
        ProgressLayout header = new ProgressLayout(getActivity());
        refresh.setHeaderView(header);
        refresh.setOverScrollRefreshShow(false);

        initAdapter();
        initRefreshListener();
    }

    private void initAdapter() {
        //头部任务类型recyclerview
        rcyReform.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // contentBeanList is later refilled in place (clear, then addAll) rather than replaced, so
        // the list object given to the adapter is the one that gets updated.
        typeAdapter = new ReformTypeAdapter(getActivity(), contentBeanList, position);
        rcyReform.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new ReformTypeAdapter.IOnItemClickListener() {
            @Override
            public void onClick(int position, String businessType) {
                // A tab switch restarts at page 1 in replace mode but reuses the existing
                // presenter and does not refresh the counts, so persenter must already exist from
                // an earlier initData or loadNewData.
                CheckingFragment.this.position = position;
                CheckingFragment.this.businessType = businessType;
                pageIndex = 1;
                refreshBehavior = 1;
                PatrolDialogUtils.showDialogProgress(getActivity(), "加载中...");
                persenter.getReformList(getActivity(), pageIndex, CheckingFragment.this.businessType, taskType, storeId, screenDto, searchBean, demoId);
            }
        });
        //任务列表recyclerview
        rcyTask.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // reformList follows the same in-place rule: getReformListSuccess clears and fills this
        // same list object.
        taskAdapter = new ReformTaskDetailAdapterNew(getActivity(), reformList, taskType);
        if (isFromAIForB) {
            taskAdapter.setFromAIForB(true);
        }
        rcyTask.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new ReformTaskDetailAdapterNew.IOnItemClickListener() {
            @Override
            public void onItemClick(String name, String time, String checkId, String recCheckId, String rectificationId, String detailId, String modleName, String modleCode, int tag) {
                // Both branches open the detail screen with taskType and request code 1011; the
                // AI-for-B branch passes an extra true flag.
                if (isFromAIForB) {
                    ReformDetailActivity.startActivity(getActivity(), name, time, checkId, recCheckId, rectificationId, detailId, modleName, modleCode, taskType, 1011, tag, true);

                } else {
                    ReformDetailActivity.startActivity(getActivity(), name, time, checkId, recCheckId, rectificationId, detailId, modleName, modleCode, taskType, 1011, tag);

                }
            }

            @Override
            public void onClick(String id, int tag) {

            }
        });
    }

    private void initRefreshListener() {
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh and load-more both go through initData; the taskAdapter check
                // skips the request until initAdapter has run.
                refreshBehavior = 1;
                pageIndex = 1;
                if (taskAdapter != null)
                    initData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Example: after page 1 has loaded, a load-more sets pageIndex to 2 and
                // refreshBehavior to 2, so the result is appended after the rows already shown.
                refreshBehavior = 2;
                pageIndex++;
                if (taskAdapter != null)
                    initData();
            }
        });
    }

    /**
     * Passed to each new presenter through setNeedParentCode, so a change only affects presenters
     * built afterwards.
     */
    boolean isNeedParentCode = true;//是否需要父级单位code搜索

    /**
     * Stores the filters for the next load without making a request; screenDto is replaced by the
     * argument.
     */
    public void setData(boolean isFromAIForB, boolean isHide, String businessType, String storeId, String formSearch, ReformMangerScreenDto screenDto) {
        this.isFromAIForB = isFromAIForB;
        this.isHide = isHide;
        this.businessType = businessType;
        this.storeId = storeId;
        this.formSearch = formSearch;
        this.screenDto = screenDto;
    }

    public void setNeedParentCode(boolean isNeedParentCode){
        this.isNeedParentCode = isNeedParentCode;
    }

    /**
     * Same as the overload above, plus the parent-code flag.
     */
    public void setData(boolean isFromAIForB, boolean isHide, String businessType, String storeId, String formSearch, ReformMangerScreenDto screenDto,boolean isNeedParentCode) {
        this.isFromAIForB = isFromAIForB;
        this.isHide = isHide;
        this.businessType = businessType;
        this.storeId = storeId;
        this.formSearch = formSearch;
        this.screenDto = screenDto;
        this.isNeedParentCode = isNeedParentCode;
    }

    /**
     * Leaves isFromAIForB unchanged and also stores demoId, which every list and count request
     * carries.
     */
    public void setData(boolean isHide, String businessType, String storeId, String formSearch, ReformMangerScreenDto screenDto, String demoId) {
        this.isHide = isHide;
        this.businessType = businessType;
        this.storeId = storeId;
        this.formSearch = formSearch;
        this.screenDto = screenDto;
        // For three specific app IDs, the filter is marked as user-related, which changes the
        // empty-state hint in the list callbacks; this changes the passed screenDto after it has
        // been stored.
        if (AppSystem.getInstance().getAppId().equals("YOUR_APP_ID_1") || AppSystem.getInstance().getAppId().equals("YOUR_APP_ID_2") || AppSystem.getInstance().getAppId().equals("YOUR_APP_ID_3")) {
            screenDto.setAboutUser(true);
        }
        this.demoId = demoId;
    }

    /**
     * Builds a new searchBean from the store id and name; screenDto keeps its current instance.
     */
    public void setData(boolean isFromAIForB, boolean isHide, String businessType, String storeId, String storeName, String formSearch) {
        this.isFromAIForB = isFromAIForB;
        searchBean = new AIExamineUseSearchEventForBOrG();
        searchBean.storeId = storeId;
        searchBean.storeName = storeName;
        this.isHide = isHide;
        this.businessType = businessType;
        this.storeId = storeId;
        this.formSearch = formSearch;
        // Same app-ID rule, applied to the existing screenDto.
        if (AppSystem.getInstance().getAppId().equals("YOUR_APP_ID_1") || AppSystem.getInstance().getAppId().equals("YOUR_APP_ID_2") || AppSystem.getInstance().getAppId().equals("YOUR_APP_ID_3")) {
            screenDto.setAboutUser(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment reloads on resume: the dialog shows at once, and loadNewData
        // runs 3000 ms later through a Handler on the current looper.
        if (isVisibleToUser) {
            PatrolDialogUtils.showDialogProgress(getActivity(), "加载中...");

            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    loadNewData();
                }
            };

            handler.postDelayed(r, 3000);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // This reloads from the first page every time the fragment becomes visible.
        if (isVisibleToUser) {
            refreshBehavior = 1;
            pageIndex = 1;
            initData();
        }
    }

    @Override
    public void getReformListSuccess(ResReformList.ContentBean bean) {
        PatrolDialogUtils.hiddenDialogProgress();
        // Replace mode clears the rows before adding the new ones; append mode keeps them, so a
        // later page adds to what is shown.
        if (refreshBehavior == 1) {
            refresh.finishRefreshing();
            if (reformList != null) {
                reformList.clear();
            }
        } else if (refreshBehavior == 2) {
            refresh.finishLoadmore();
        }
        // Example: a refresh that returns 0 rows shows the empty state, while a load-more that
        // returns 0 rows only stops the footer and leaves the list visible.
        if (bean.getContents() != null && bean.getContents().size() > 0) {
            reformList.addAll(bean.getContents());
            refresh.setVisibility(View.VISIBLE);
            sv.setVisibility(View.GONE);
        } else {
            if (refreshBehavior == 1) {
                refresh.setVisibility(View.GONE);
                rlAll.setVisibility(View.GONE);
                sv.setVisibility(View.VISIBLE);
                sv.setNoDataShow(false);
                // The hint depends on screenDto.isAboutUser, which the app-ID rule in setData may
                // have set.
                if (screenDto.isAboutUser()) {
                    sv.setPlaceHint("暂⽆您检查过的单位，请更改条件重试");
                } else {
                    sv.setPlaceHint("暂无数据");
                }
                sv.setPlaceImg(UniversalImageUtils.getInstance().getImgNoData(), DeviceUtils.dip2px(getActivity(), 175), DeviceUtils.dip2px(getActivity(), 215));
            }
        }

        // Runs in every case, including after an empty refresh has cleared the list.
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void getReformListError(String msg) {
        PatrolDialogUtils.hiddenDialogProgress();
        // A failed refresh shows the same empty state as an empty result; a failed load-more only
        // stops the load-more footer.
        if (refreshBehavior == 1) {
            refresh.finishRefreshing();
            refresh.setVisibility(View.GONE);
            sv.setVisibility(View.VISIBLE);
            sv.setNoDataShow(false);
            if (screenDto.isAboutUser()) {
                sv.setPlaceHint("暂⽆您检查过的单位，请更改条件重试");
            } else {
                sv.setPlaceHint("暂无数据");
            }
            sv.setPlaceImg(UniversalImageUtils.getInstance().getImgNoData(), DeviceUtils.dip2px(getActivity(), 175), DeviceUtils.dip2px(getActivity(), 215));
        } else if (refreshBehavior == 2) {
            refresh.finishLoadmore();
        }
    }

    @Override
    public void getReformCountSuccess(List<ResReformCount.ContentBean> contentBeanList) {
        // Replaces the tab entries in place and shows the count row; hiding the loading dialog is
        // left to the list callbacks.
        if (this.contentBeanList != null) {
            this.contentBeanList.clear();
        }
        rlCount.setVisibility(View.VISIBLE);
        this.contentBeanList.addAll(contentBeanList);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getReformCountError(String msg) {
        PatrolDialogUtils.hiddenDialogProgress();
        // Hides the tab row when the count request fails.
        rlCount.setVisibility(View.GONE);
    }

    @Override
    public void exportReformSuccess(String url) {
        // Opens the share dialog for the exported file URL with the title "整改管理", then hides the
        // export progress dialog shown by the export handler.
        ShareDialogUtils shareDialogUtils = new ShareDialogUtils();
        if (!shareDialogUtils.isShow()) {
            shareDialogUtils.checkViewShare(url, getViewContext(), "整改管理");
        }
        InspectSelfDialogUtils.hiddenDialogProgress();
    }

    @Override
    public void exportReformFail(String msg) {
        // Both export outcomes end by hiding the InspectSelfDialogUtils dialog that the export
        // handler opened.
        JHToastUtils.showShortToast("数据导出失败");
        InspectSelfDialogUtils.hiddenDialogProgress();
    }

    /**
     * IReformCallBack entry point, also used by the filter and search handlers; it reloads page 1
     * in replace mode and is skipped until the adapter exists.
     */
    @Override
    public void refresh() {
        refreshBehavior = 1;
        pageIndex = 1;
        if (taskAdapter != null)
            initData();
    }

    @Override
    public void setAreaDto(String level, String parentCode) {
        // Changes the current screenDto in place, so the area applies to later requests until
        // screenDto is replaced.
        screenDto.setLevel(level);
        screenDto.setParentCode(parentCode);
    }

    @Override
    public Context getViewContext() {
        // Returns getActivity(), so it is null while the fragment is detached.
        return getActivity();
    }

    /**
     * screenDto is replaced even when the page type differs, so the next load of this fragment
     * uses the new filters. Only a matching taskType reloads now, from the first page.
     */
    public void onEventMainThread(ReformMangerScreenDto event) {
        screenDto = event;
        if (taskType == event.getPageType()) {
            refresh();
        }
    }

    /**
     * A null event clears searchBean without reloading. A non-null one is stored, clears
     * screenDto.isFormChoose and reloads only when the fragment is visible; otherwise the next
     * visible load uses it.
     */
    public void searchNotifyRefreshData(AIExamineUseSearchEventForBOrG event) {
        if (event != null) {
            searchBean = event;
            screenDto.isFormChoose = false;
            if (isVisibleToUser) {
                refresh();
            }
        } else {
            searchBean = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration lasts from onCreate to onDestroy, so filter events reach
        // onEventMainThread even while the fragment is not visible.
        EventControler.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }
}
