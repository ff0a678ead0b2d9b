/*
 * Builds the personal-center screen: a twelve-column grid with a user-info header, a footer
 * holding a logout button, and divider bands, all inside a pull-to-refresh container. The base
 * initView creates the RecyclerView and configures it through initLayoutManager. This class's
 * initView then moves that view into the SwipeRefreshLayout of layout_person. While attached,
 * type-3 LayoutEvents replace the list, and a pull hands the SwipeRefreshLayout to the header's
 * refresh method.
 */
package com.pelmedor.jc6native.View.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.ICPlusLogout;
import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.jc6native.View.HeaderUserInfoView;
import com.pelmedor.jc6native.View.divider.PersonRecycleViewDivider;
import com.pelmedor.jc6native.event.LayoutEvent;

public class PersonLayout extends AbstractLayout implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 内容区域
     */
    private View contentView;
    /**
     * 个人中心头部View
     */
    private HeaderUserInfoView infoView;
    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout sr_person_content;

    public PersonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PersonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor sets a white background; layouts inflated from XML go through the
     * other constructors and do not get it here.
     */
    public PersonLayout(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initView() {
        super.initView();
        // Child 0 is the root of layout_abstract with the configured RecyclerView. It is removed
        // from this layout first because a view that still has a parent cannot be added to the
        // SwipeRefreshLayout.
        contentView = getChildAt(0);
        removeAllViews();
        View.inflate(getContext(), R.layout.layout_person, this);
        sr_person_content = (SwipeRefreshLayout) findViewById(R.id.ll_person_content);
        sr_person_content.addView(contentView);
        sr_person_content.setOnRefreshListener(this);
    }

    @Override
    protected void initLayoutManager() {
        // Twelve columns allow rows of four type-4 items (span 3), three type-7 items (span 4) or
        // two type-8 items (span 6); any other type takes the whole row. For example, five type-7
        // items give one row of three and one of two.
        manager = new GridLayoutManager(getContext(), 12);
        ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = recyclerAdapter.getItemViewType(position);
                if (type == 4) {
                    return 3;
                } else if (type == 7) {
                    return 4;
                } else if (type == 8) {
                    return 6;
                } else {
                    return 12;
                }
            }
        });
        // The divider reserves and paints a band above each type-2 row that follows a row of
        // another type.
        rv.addItemDecoration(new PersonRecycleViewDivider(getContext()));
        infoView = new HeaderUserInfoView(getContext());
        recyclerAdapter.addHeader(infoView);
        //创建尾部视图
        View footView = View.inflate(getContext(), R.layout.view_person_foot, null);
        recyclerAdapter.addFooter(footView);
        // This is the overload taking the footer, not the initView override; it runs inside that
        // override's super call.
        initView(footView);
    }

    private void initView(View footView) {
        //设置退出按钮点击监听
        Button btn = (Button) footView.findViewById(R.id.btn_person_exit);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout implementation is looked up on each tap, and nothing happens when
                // none is registered. If the context is an Activity it is finished before
                // cplusLogout runs, and cplusLogout still receives that same context.
                ICPlusLogout logout = (ICPlusLogout) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "ICPlusLogout", null);
                if (logout != null) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                    logout.cplusLogout(getContext());
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventControler.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventControler.getDefault().unregister(this);
    }

    /**
     * Only type-3 events replace this layout's list; other types are ignored.
     */
    public void onEventMainThread(LayoutEvent event) {
        if (event.getType() == 3) {
            setData(event.getList());
        }
    }

    @Override
    public void onRefresh() {
        Log.i("jdoe", "下拉刷新");
        // Refresh is handed to the header view along with the SwipeRefreshLayout; this method
        // never calls setRefreshing(false) itself.
        infoView.refresh(sr_person_content);
    }
}
