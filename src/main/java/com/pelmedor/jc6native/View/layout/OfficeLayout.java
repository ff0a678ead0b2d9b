/*
 * Builds the office screen: a four-column module grid with a header and footer, inside a
 * pull-to-refresh container, under a search bar. The base initView creates the RecyclerView and,
 * through initLayoutManager, sets span sizes, footer, header and drag support. Afterwards the view
 * is moved into the SwipeRefreshLayout of a second layout. The footer's two round buttons toggle
 * an edit mode kept in the ViewDataCache singleton, and changeView reloads the list from that
 * cache. While attached, type-1 LayoutEvents replace the list, a pull fetches network data, and
 * tapping the search bar opens a full-text search page in a Cordova activity.
 */
package com.pelmedor.jc6native.View.layout;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.download.UriEncoder;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;
import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.cordova.activity.JHCordovaActivity;
import com.pelmedor.jc6native.Interface.ICallBack;
import com.pelmedor.jc6native.View.ItemTouchHelper.JHItemTouchHelperCallBack;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.event.LayoutEvent;
import com.pelmedor.jc6native.model.ViewDataCache;
import com.pelmedor.jc6native.model.ViewDataModel;
import com.pelmedor.jc6native.task.GetTurnsFigureAndPgCtIcnLnkTask;
import com.pelmedor.jc6native.ui.AUIView;
import com.pelmedor.jc6native.ui.CircleView;
import com.pelmedor.jc6native.ui.JHRecyclerView;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class OfficeLayout extends AbstractLayout
    implements JHRecyclerView.CallBack, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private View contentView;
    private ImageView iv_offcie_refresh;
    private LinearLayout ll_office_sreach;
    private CircleView iv_login_list;
    private CircleView iv_login_icon_edit;
    private SwipeRefreshLayout sr_office_content;

    /**
     * This is true from the start of a show or hide animation until its end, and callers read it
     * through isRunAnim.
     */
    private boolean isRunAnim;
    /**
     * Starts true and flips only when an animation ends, so it reports the finished state, not the
     * one requested.
     */
    private boolean isShowSearch = true;
    private ItemTouchHelper touchHelper;


    /**
     * Both are assigned in initView. publicClientCache may be null when no implementation is
     * registered, and getDomain handles that case.
     */
    private CPlusLoginResultSharePreference cpsp;
    private IPublicClientCache publicClientCache;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public OfficeLayout(Context context) {
        super(context);
    }

    public OfficeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfficeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        // By now super.initView has inflated layout_abstract and run initLayoutManager, so child 0
        // is that layout's root holding the fully configured RecyclerView.
        contentView = getChildAt(0);
        // The root must be detached before it is added to the SwipeRefreshLayout below. Adding a
        // view that still has a parent throws IllegalStateException.
        removeAllViews();
        View.inflate(getContext(), R.layout.layout_office, this);
        iv_offcie_refresh = (ImageView) findViewById(R.id.iv_offcie_refresh);
        ll_office_sreach = (LinearLayout) findViewById(R.id.ll_office_sreach);
        sr_office_content = (SwipeRefreshLayout) findViewById(R.id.ll_office_content);
        sr_office_content.addView(contentView);
        sr_office_content.setOnRefreshListener(this);
        ll_office_sreach.setOnClickListener(this);
        cpsp = CPlusLoginResultSharePreference.getInstance(getContext());
        // Looked up by component and interface name; the cast result may be null, which getDomain
        // checks before use.
        publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
    }

    @Override
    protected void initLayoutManager() {
        // With four columns, each type-3 item takes one column, so four fit in a row, and every
        // other type spans the full row. For example, five type-3 items fill one row and put the
        // fifth alone on the next.
        manager = new GridLayoutManager(getContext(), 4);
        ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = recyclerAdapter.getItemViewType(position);
                if (itemViewType == 3) {
                    return 1;
                } else {
                    return 4;
                }
            }
        });
        View footerView = View.inflate(getContext(), R.layout.office_foot_view, null);
        View headerView = View.inflate(getContext(), R.layout.office_header_view, null);
        // setListener, called below, uses these two fields, so they must be assigned before it
        // runs.
        iv_login_list = (CircleView) footerView.findViewById(R.id.iv_login_list);
        iv_login_icon_edit = (CircleView) footerView.findViewById(R.id.iv_login_icon_edit);
        // Office type 3 selects the tab icon and any other value selects the list icon. Idle
        // states pass AUIView.size as the last argument, while states set when toggling pass 2.0f.
        if (ViewDataCache.getInstance().getOfficeType() == 3) {
            iv_login_list.setBackGround(getResources().getColor(R.color.white), R.drawable.login_tab, AUIView.size);
        } else {
            iv_login_list.setBackGround(getResources().getColor(R.color.white), R.drawable.login_list, AUIView.size);
        }
        iv_login_icon_edit.setBackGround(getResources().getColor(R.color.white), R.drawable.login_icon_edit, AUIView.size);


        setListener();
        recyclerAdapter.addFooter(footerView);
        recyclerAdapter.addHeader(headerView);


        // ItemTouchHelper is attached to rv, so drag and swipe gestures on the grid follow the
        // rules of JHItemTouchHelperCallBack.
        touchHelper = new ItemTouchHelper(new JHItemTouchHelperCallBack());
        touchHelper.attachToRecyclerView(rv);
    }

    private void setListener() {
        // The callback and setRefresh are wired only when the inflated RecyclerView is a
        // JHRecyclerView; a plain RecyclerView skips this step.
        if (rv instanceof JHRecyclerView) {
            ((JHRecyclerView) rv).setCallBack(this);
            ((JHRecyclerView) rv).setRefresh();
        }
        iv_login_list.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode this button cancels: icons go back to idle, cancleLocalModule runs,
                // edit mode ends and the list reloads from the cache. Outside edit mode it calls
                // saveOfficeType, shows the icon matching the resulting office type at 2.0f, and
                // rebinds the adapter's current list without replacing it.
                if (ViewDataCache.getInstance().isEdit()) {
                    iv_login_list.setBackGround(getResources().getColor(R.color.white), R.drawable.login_list, AUIView.size);
                    iv_login_icon_edit.setBackGround(getResources().getColor(R.color.white), R.drawable.login_icon_edit, AUIView.size);

                    ViewDataCache.getInstance().cancleLocalModule();
                    ViewDataCache.getInstance().setEdit(false);
                    changeView();
                } else {
                    ViewDataCache.getInstance().saveOfficeType();
                    if (ViewDataCache.getInstance().getOfficeType() == 3) {
                        iv_login_list.setBackGround(getResources().getColor(R.color.white), R.drawable.login_tab, 2.0f);
                    } else {
                        iv_login_list.setBackGround(getResources().getColor(R.color.white), R.drawable.login_list, 2.0f);
                    }
                    recyclerAdapter.notifyDataSetChanged();
                }
            }
        });
        iv_login_icon_edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode this button acts as confirm. If saveLocalModule returns false, edit
                // mode and its icons stay on and a toast asks the user to retry.
                if (ViewDataCache.getInstance().isEdit()) {
                    if (ViewDataCache.getInstance().saveLocalModule()) {
                        iv_login_list.setBackGround(getResources().getColor(R.color.white), R.drawable.login_list, AUIView.size);
                        iv_login_icon_edit.setBackGround(getResources().getColor(R.color.white), R.drawable.login_icon_edit, AUIView.size);
                        ViewDataCache.getInstance().setEdit(false);
                        changeView();
                    } else {
                        BaseToast.getInstance(getContext(), "保存失败请重试").show();
                    }
                } else {
                    // setEdit(true) comes first, so changeView reloads the list while the cache
                    // already reports edit mode.
                    ViewDataCache.getInstance().setEdit(true);
                    changeView();
                    iv_login_list.setBackGround(getResources().getColor(R.color.white), R.drawable.login_edit_cancel, 2.0f);
                    iv_login_icon_edit.setBackGround(getResources().getColor(R.color.white), R.drawable.login_edit_sure, 2.0f);
                }
            }
        });
    }

    /**
     * Reloads from the ViewDataCache singleton rather than the network, and rebinds every row with
     * notifyDataSetChanged.
     */
    private void changeView() {
        List<ModuleInfo> list = ViewDataCache.getInstance().getShowModule(1);
        recyclerAdapter.setList(list);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, and onDetachedFromWindow unregisters, so the bus
        // holds this layout only while it is on screen.
        EventControler.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventControler.getDefault().unregister(this);
    }

    /**
     * Receives LayoutEvents from the event bus; only type 1 replaces the list, and other types are
     * ignored.
     */
    public void onEventMainThread(LayoutEvent event) {
        if (event.getType() == 1) {
            setData(event.getList());
        }
    }

    /**
     * Left empty, so pull offsets reported by JHRecyclerView change nothing here; refreshing goes
     * through the SwipeRefreshLayout's onRefresh.
     */
    @Override
    public void initRefresh(float offset) {
    }

    @Override
    public void startRefresh() {
    }


    @Override
    public void showSearch() {
        // Slides the bar down from one full height above its place to 0 over 200 ms. For example,
        // a 120 px bar animates translationY from -120 to 0. The height is read now, so a bar not
        // yet laid out has height 0 and does not move.
        float start = -ll_office_sreach.getHeight();
        float end = 0f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll_office_sreach, "translationY", start, end).setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isRunAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Flags change only here, so isShowSearch updates after the slide finishes, and
                // isRunAnim is true for its whole run.
                animation.removeListener(this);
                isShowSearch = true;
                isRunAnim = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    @Override
    public void hideSearch() {
        float start = 0f;
        // This mirrors showSearch, going from 0 to minus the bar's height, which leaves the bar
        // fully above its laid-out position.
        float end = -ll_office_sreach.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(ll_office_sreach, "translationY", start, end).setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isRunAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                isShowSearch = false;
                isRunAnim = false;
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    @Override
    public boolean isShowSearch() {
        return isShowSearch;
    }

    @Override
    public boolean isRunAnim() {
        return isRunAnim;
    }

    @Override
    public void onRefresh() {
        Log.i("jdoe", "下拉刷新");
        // The spinner is stopped on both success and failure. On success a
        // GetTurnsFigureAndPgCtIcnLnkTask is queued, and list is not used here.
        ViewDataModel.getInstance().getNetData(0, new ICallBack() {
            @Override
            public void success(List<ModuleInfo> list) {
                ConcurrenceExcutor.getInstance().addTask(new GetTurnsFigureAndPgCtIcnLnkTask());
                sr_office_content.setRefreshing(false);
            }

            @Override
            public void fail(String msg) {
                sr_office_content.setRefreshing(false);
            }
        });
    }

    @Override
    public void setData(List<ModuleInfo> list) {
        super.setData(list);
    }

    @Override
    public void onClick(View v) {
        if(v == ll_office_sreach) {
            // Builds a local file URL under the cache's OA path and encodes it. The later
            // parameters, including serviceUrl from getDomain, are appended after encoding and are
            // not passed through UriEncoder.
            String clickUrl = "file:///" + ViewDataCache.getInstance().getOaPlusPath()
                    + "view/lucene/luceneList.html?hideShare=1&newWebView=1&title=全文检索";
            try {
                clickUrl = UriEncoder.encode(clickUrl) + "&appSign="
                        + cpsp.getAppSign() + "&appServer="
                        + CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAppServiceType()
                        + "&isLogin=1&state=tallelin&jhCordova=1&serviceUrl=" + getDomain();
                JHCordovaActivity.startCordovaActivity(getContext(), clickUrl, "全文检索");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prefers the domain from the component cache. Without one, it reads DomainNameWithCookie from
     * appId.xml in assets, and if that is empty it shows a short toast and returns an empty
     * string. The search page is still opened in that case, with an empty serviceUrl.
     */
    private String getDomain() {
        String address = "";
        if (publicClientCache != null) {
            address = publicClientCache.getDomain();
        } else {
            address = AppSystem.getInstance().readXMLFromAssets("appId.xml", "DomainNameWithCookie");
            if (TextUtils.isEmpty(address)) {
                BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("不支持此功能");
                address = "";
            }

        }
        return address;
    }
}
