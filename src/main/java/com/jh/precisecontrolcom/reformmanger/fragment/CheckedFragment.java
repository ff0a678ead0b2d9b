/*
 * Shows one tab of reform tasks: a horizontal strip of per-type counts above a paged vertical task
 * list, both filled through ReformManagerPersenter callbacks. Callers configure it through one of
 * the setData overloads before a load, and initData then requests page pageIndex of the list and,
 * unless isHide is set, the counts. The shared fields refreshBehavior and pageIndex decide whether
 * a list response replaces reformList (1) or appends to it (2). Loads start on becoming visible,
 * on pull-to-refresh or load-more, on type taps, and on events delivered through EventControler,
 * which is registered from onCreate to onDestroy.
 */
package com.jh.precisecontrolcom.reformmanger.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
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
import com.jh.precisecontrolcom.reformmanger.net.EventRefreshDateDto;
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

public class CheckedFragment extends Fragment implements IReformCallBack {
    private PbStateView sv;
    private TwinklingRefreshLayout refresh;
    private RecyclerView rcyReform,rcyTask;
    private RelativeLayout rlAll,rlCount;
    /**
     * Current type filter: empty at first, then replaced by setData and by taps in the type strip.
     */
    private String businessType = "";
    /**
     * Filter criteria sent with every request. setData overloads and screen events can swap in
     * another instance, and setAreaDto writes into whichever instance is current.
     */
    private ReformMangerScreenDto screenDto = new ReformMangerScreenDto();
    private ReformManagerPersenter persenter;
    private ReformTaskDetailAdapterNew taskAdapter;
    private ReformTypeAdapter typeAdapter;
    /**
     * 刷新行为 1.刷新 2.上拉加载
     */
    private int refreshBehavior = 1;
    /**
     * Page to request, starting at 1. Every full reload resets it to 1, and each load-more raises
     * it before loading.
     */
    private int pageIndex = 1;
    private List<ResReformList.ContentBean.ContentsBean> reformList = new ArrayList<>();
    private List<ResReformCount.ContentBean> contentBeanList = new ArrayList<>();
    /**
     * Page type of this fragment. Screen events trigger a reload only when their page type equals
     * it, and it is also passed to the task adapter and the detail screen.
     */
    private int taskType = 2;
    /**
     * Gates search-driven reloads. setUserVisibleHint and onStart set it, and onStop clears it.
     */
    private boolean isVisibleToUser = false;
    /**
     * Index of the selected type in the strip, handed to the type adapter at creation and updated
     * on each tap.
     */
    private int position = 0;
  private boolean  isLoadDate = true;
  private boolean  isHide = false;
  private boolean isFromAIForB = false;
  private String storeId = "";
  private String formSearch = "";
  /**
   * Store search sent with list requests; null means no search. It is built by the storeName
   * setData overload or received through searchNotifyRefreshData.
   */
  private AIExamineUseSearchEventForBOrG searchBean;
  private String demoId;
  /**
   * Copied onto each new presenter in initData, so a change here affects only later loads.
   */
  boolean isNeedParentCode = true;

  /**
   * Only builds views and wires listeners. Loading starts elsewhere: on visibility, on refresh
   * gestures, or on events.
   */
  @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_reform_layout,container,false);
        initView(view);
        return view;
    }

  /**
   * Plain assignments with no reload; the values take effect on the next initData.
   * isNeedParentCode keeps its current value.
   */
  public void setData(boolean isFromAIForB, boolean isHide, String businessType, String storeId, String formSearch,
                      ReformMangerScreenDto screenDto) {
    this.isFromAIForB = isFromAIForB;
    this.isHide = isHide;
    this.businessType = businessType;
    this.storeId = storeId;
    this.formSearch = formSearch;
    this.screenDto = screenDto;
  }

  public void setNeedParentCode(boolean needParentCode) {
    isNeedParentCode = needParentCode;
  }

  /**
   * Same as the overload above, except that it also sets isNeedParentCode.
   */
  public void setData(boolean isFromAIForB, boolean isHide, String businessType, String storeId, String formSearch,
                      ReformMangerScreenDto screenDto, boolean isNeedParentCode) {
    this.isFromAIForB = isFromAIForB;
    this.isHide = isHide;
    this.businessType = businessType;
    this.storeId = storeId;
    this.formSearch = formSearch;
    this.screenDto = screenDto;
    this.isNeedParentCode = isNeedParentCode;
  }

  /**
   * Leaves isFromAIForB untouched. For the three listed app ids it turns aboutUser on for the
   * passed screenDto. That flag also switches the empty-list hint to the text asking the user to
   * change the conditions.
   */
  public void setData(boolean isHide, String businessType, String storeId, String formSearch,
                      ReformMangerScreenDto screenDto,String demoId) {
    this.isHide = isHide;
    this.businessType = businessType;
    this.storeId = storeId;
    this.formSearch = formSearch;
    this.screenDto = screenDto;
    if (AppSystem.getInstance().getAppId().equals("YOUR_APP_ID_1")
            || AppSystem.getInstance().getAppId().equals("YOUR_APP_ID_2")
            || AppSystem.getInstance().getAppId().equals("YOUR_APP_ID_3")){
      this.screenDto.setAboutUser(true);
    }
    this.demoId = demoId;
  }

  /**
   * Builds a new searchBean from storeId and storeName, so list requests carry a store search. It
   * keeps the current screenDto and applies the same app-id aboutUser rule to it.
   */
  public void setData(boolean isFromAIForB, boolean isHide, String businessType, String storeId,
                      String storeName,String formSearch) {
    this.isFromAIForB = isFromAIForB;
    searchBean =new AIExamineUseSearchEventForBOrG();
    searchBean.storeId = storeId;
    searchBean.storeName =storeName;
    this.isHide = isHide;
    this.businessType = businessType;
    this.storeId = storeId;
    this.formSearch = formSearch;
    if (AppSystem.getInstance().getAppId().equals("YOUR_APP_ID_1")
            || AppSystem.getInstance().getAppId().equals("YOUR_APP_ID_2")
            || AppSystem.getInstance().getAppId().equals("YOUR_APP_ID_3")){
      this.screenDto.setAboutUser(true);
    }
  }


  /**
     * 加载数据
     */
    private void initData() {
        // Each call builds a new presenter whose callbacks land in this fragment, and reapplies
        // isNeedParentCode to it. Callers must set pageIndex and refreshBehavior first, because
        // the list success handler reads refreshBehavior to choose between replacing and
        // appending. The progress dialog shown here is hidden by each success or error callback.
        PatrolDialogUtils.showDialogProgress(getActivity(), "加载中...");
        persenter = new ReformManagerPersenter(this,isFromAIForB);
        persenter.setNeedParentCode(isNeedParentCode);
        persenter.getReformList(getActivity(),
          pageIndex,businessType,taskType,storeId,screenDto,searchBean,demoId);
        // With isHide set, counts are never requested, so the type strip stays as it is.
        if(!isHide){
          persenter.getRefromCount(getActivity(),taskType,storeId,screenDto,demoId);
        }
        new ReformManagerFragment().setListener(new ReformManagerFragment.ExportClickListener() {
          @Override
          public void exportClick() {
            // The export uses the current page, type and filters. exportReformSuccess or
            // exportReformFail closes this dialog.
            InspectSelfDialogUtils.showDialogProgress(getActivity(), "数据导出中,请稍后...");
            PatrolDialogUtils.setNoCancle();
            persenter.exportReform(pageIndex,businessType,taskType,storeId,screenDto);
          }
        });
    }

    /**
     * 控件初始化
     */
    private void initView(View view) {
        // rlAll starts hidden and overscroll refresh is off. Adapters are created before the
        // refresh listener, and the listener's callbacks check taskAdapter before loading.
        sv = view.findViewById(R.id.sv_reform);
        refresh = view.findViewById(R.id.reform_refresh);
        rcyReform = view.findViewById(R.id.rcy_reform);
        rcyTask = view.findViewById(R.id.rcy_reform_task);
        rlAll = view.findViewById(R.id.rl_supersive_all);
        rlCount = view.findViewById(R.id.rl_count);
        rlAll.setVisibility(View.GONE);
        ProgressLayout header = new ProgressLayout(getActivity());
        refresh.setHeaderView(header);
        refresh.setOverScrollRefreshShow(false);
        initAdapter();
        initRefreshListener();

    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // Both adapters hold contentBeanList and reformList directly. The callbacks therefore
        // change these lists in place and call notifyDataSetChanged instead of replacing the
        // lists.
        rcyReform.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new ReformTypeAdapter(getActivity(), contentBeanList,position);
        rcyReform.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new ReformTypeAdapter.IOnItemClickListener() {
            @Override
            public void onClick(int position, String businessType) {
              // Choosing a type restarts at page 1 in replace mode and reloads only the list, not
              // the counts. It relies on persenter having been created by an earlier initData.
              CheckedFragment.this.position = position;
              CheckedFragment.this.businessType = businessType;
                pageIndex = 1;
                refreshBehavior = 1;
                PatrolDialogUtils.showDialogProgress(getActivity(), "加载中...");
                persenter.getReformList(getActivity(),
                  pageIndex,CheckedFragment.this.businessType,taskType,storeId,screenDto,searchBean,demoId);
            }
        });


        rcyTask.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        taskAdapter = new ReformTaskDetailAdapterNew(getActivity(), reformList,taskType);
        rcyTask.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new ReformTaskDetailAdapterNew.IOnItemClickListener() {
            @Override
            public void onItemClick(String name, String time, String checkId, String recCheckId, String rectificationId,
                                    String detailId, String modleName, String modleCode, int position) {
                // Opens the detail screen with the tapped row's ids and list position; taskType
                // and 1012 are passed along unchanged.
                ReformDetailActivity.startActivity(getActivity(), name, time, checkId, recCheckId, rectificationId,
                        detailId, modleName, modleCode, taskType,1012,position);
            }

            @Override
            public void onClick(String searchId, int position) {

            }
        });
    }

    /**
     * 下拉刷新，上拉加载更多
     */
    private void initRefreshListener() {
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down goes back to page 1, so the response replaces the current rows.
                refreshBehavior = 1;
                pageIndex = 1;
                if (taskAdapter != null) {
                    initData();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more advances the page before loading (for example 1 to 2). With
                // refreshBehavior 2, the next success appends its rows.
                refreshBehavior = 2;
                pageIndex ++;
                if (taskAdapter != null) {
                    initData();
                }
            }
        });
    }

    /**
     * Each time the tab becomes visible it reloads fully from page 1, including counts unless
     * isHide is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        CheckedFragment.this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
          refreshBehavior = 1;
          pageIndex = 1;
          initData();
        }

    }

    @Override
    public void getReformListSuccess(ResReformList.ContentBean bean) {
        PatrolDialogUtils.hiddenDialogProgress();
        // Mode 1 clears old rows before adding; mode 2 keeps them. For example, 10 shown rows plus
        // a 10-row second page give 20.
        if (refreshBehavior == 1) {
            refresh.finishRefreshing();
            if(reformList!=null){
              reformList.clear();
            }
        } else if (refreshBehavior == 2) {
            refresh.finishLoadmore();
        }
        if(bean.getContents()!=null  && bean.getContents().size()>0){
            reformList.addAll(bean.getContents());
            refresh.setVisibility(View.VISIBLE);
            sv.setVisibility(View.GONE);
        }else {
          // An empty page during load-more leaves the existing rows and the list view untouched.
          // Only an empty first page swaps in the placeholder.
          if (refreshBehavior == 1) {
            refresh.setVisibility(View.GONE);
            rlAll.setVisibility(View.GONE);
            sv.setVisibility(View.VISIBLE);
            sv.setNoDataShow(false);
            // The hint depends on aboutUser, which the app-id rule in setData can turn on.
            if(screenDto.isAboutUser()){
              sv.setPlaceHint("暂⽆您检查过的单位，请更改条件重试");
            }else {
              sv.setPlaceHint("暂无数据");
            }
            sv.setPlaceImg(UniversalImageUtils.getInstance().getImgNoData(),DeviceUtils.dip2px(getActivity(),175),DeviceUtils.dip2px(getActivity(),215));
          }
        }
        // Runs on every path, so the adapter matches reformList after a clear, an append or
        // neither.
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void getReformListError(String msg) {
        PatrolDialogUtils.hiddenDialogProgress();
        // A failed first page shows the same placeholder as an empty one. A failed load-more only
        // stops the footer and keeps the current rows.
        if (refreshBehavior == 1) {
            refresh.finishRefreshing();
            refresh.setVisibility(View.GONE);
            sv.setVisibility(View.VISIBLE);
            sv.setNoDataShow(false);
            if(screenDto.isAboutUser()) {
              sv.setPlaceHint("暂⽆您检查过的单位，请更改条件重试");
            }else {
              sv.setPlaceHint("暂无数据");
            }
            sv.setPlaceImg(UniversalImageUtils.getInstance().getImgNoData(),DeviceUtils.dip2px(getActivity(),175),DeviceUtils.dip2px(getActivity(),215));
        } else if (refreshBehavior == 2) {
            refresh.finishLoadmore();
        }
    }

    @Override
    public void getReformCountSuccess(List<ResReformCount.ContentBean> counts) {
        PatrolDialogUtils.hiddenDialogProgress();
        // Each success replaces the whole set of counts and makes the count area visible again.
        if(contentBeanList!=null){
          contentBeanList.clear();
        }
        rlCount.setVisibility(View.VISIBLE);
        contentBeanList.addAll(counts);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getReformCountError(String msg) {
        PatrolDialogUtils.hiddenDialogProgress();
        // Hides the count area; the earlier entries stay in contentBeanList.
        rlCount.setVisibility(View.GONE);
    }

  @Override
  public void exportReformSuccess(String url) {
    // A new helper is made on each call. If it is not already showing, it opens the share view for
    // the exported url under the 整改管理 title, and then the export progress dialog closes.
    ShareDialogUtils utils = new ShareDialogUtils();
    if(!utils.isShow()){
      utils.checkViewShare(url, getViewContext(), "整改管理");
    }
    InspectSelfDialogUtils.hiddenDialogProgress();
  }

  @Override
  public void exportReformFail(String msg) {
    JHToastUtils.showShortToast("数据导出失败");
    InspectSelfDialogUtils.hiddenDialogProgress();
  }

  /**
   * Common entry point for outside reloads through IReformCallBack and events. It does nothing
   * until initAdapter has created taskAdapter, that is, until the view exists.
   */
  @Override
    public void refresh() {
        refreshBehavior = 1;
        pageIndex = 1;
        if (taskAdapter != null) {
            initData();
        }
    }

    @Override
    public void setAreaDto(String level, String parentCode) {
        screenDto.setLevel(level);
        screenDto.setParentCode(parentCode);
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }


    /**
     * Adopts the event's filter object for all later loads whatever its page type. It reloads only
     * when that page type equals taskType.
     */
    public void onEventMainThread(ReformMangerScreenDto dto) {
        screenDto = dto;
        if (taskType == dto.getPageType()) {
            refresh();
        }
    }
    /**
     * A non-null search replaces searchBean and clears isFormChoose on the current screenDto. It
     * reloads only while visible, so a hidden tab picks the search up on its next load. A null
     * search just drops the search filter without reloading.
     */
    public void searchNotifyRefreshData(AIExamineUseSearchEventForBOrG dto ) {
       if(dto!=null){
         searchBean = dto;
         screenDto.isFormChoose = false;
         if (isVisibleToUser) {
           refresh();
         }
       }else {
         searchBean=null;
       }

  }

  /**
   * Reloads only when the event's isLoadDate flag is set.
   */
  public void onEventMainThread(EventRefreshDateDto dto) {
    if (dto.isLoadDate()) {
      refresh();
    }

  }

  @Override
    public void onStop() {
        super.onStop();
        // Cleared here so search events that arrive while stopped do not start a load; onStart
        // sets it back.
        isVisibleToUser = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the flag cleared in onStop from the fragment's current visibility hint.
        isVisibleToUser = getUserVisibleHint();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Events keep arriving while the fragment is stopped. Only search-driven reloads check
            // isVisibleToUser; the onEventMainThread handlers call refresh directly.
            EventControler.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
            EventControler.getDefault().unregister(this);
            super.onDestroy();
    }
}
