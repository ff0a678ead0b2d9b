/*
 * Header showing the current user's avatar, name, position and department. Construction inflates
 * the layout and immediately queues a JC6UserInfoTask with this view as its callback. refresh
 * stores the swipe layout and queues the task again. Both callbacks stop that layout's spinner
 * when it is set, so the initial load, which runs before any refresh, leaves no spinner to stop.
 */
package com.pelmedor.jc6native.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.jc6native.Interface.IUserInfoCallBack;
import com.pelmedor.jc6native.domain.UserInfo;
import com.pelmedor.jc6native.domain.UserResultInfo;
import com.pelmedor.jc6native.task.JC6UserInfoTask;

public class HeaderUserInfoView extends RelativeLayout implements IUserInfoCallBack {
    private ImageView sdv_person_icon;//头像
    private TextView tv_person_name;//名称
    private TextView tv_person_positon;//职位
    private TextView tv_person_department;//部门
    /**
     * Set only by refresh, so it stays null for callbacks from the load started in the
     * constructor.
     */
    private SwipeRefreshLayout sr_person_content;//刷新

    public HeaderUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HeaderUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeaderUserInfoView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_person_info, this);
        sdv_person_icon = (ImageView) findViewById(R.id.sdv_person_icon);
        tv_person_name = (TextView) findViewById(R.id.tv_person_name);
        tv_person_positon = (TextView) findViewById(R.id.tv_person_positon);
        tv_person_department = (TextView) findViewById(R.id.tv_person_department);
        getJC6UserInfo();


    }

    /**
     * Each call queues a new task, so overlapping refreshes each deliver their own callback, and
     * the last to finish sets the text.
     */
    public void refresh(SwipeRefreshLayout sr_person_content) {

        this.sr_person_content = sr_person_content;
        getJC6UserInfo();

    }

    @Override
    public void success(UserResultInfo obj) {
        if (sr_person_content != null) {
            sr_person_content.setRefreshing(false);
        }

        // A null result or null user info leaves the previously shown values in place.
        if (obj == null) {
            return;
        }
        UserInfo userInfo = obj.getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Loads the avatar with corner radius 5 and scale 2, using the default user icon both
        // while loading and when loading fails.
        JHImageLoader.with(getContext()).rectRoundCorner(5).url(userInfo.getUserImg()).scale(2).placeHolder(R.drawable.jc6_user_icon).error(R.drawable.jc6_user_icon).into(sdv_person_icon);
        tv_person_name.setText(userInfo.getUserName());
        tv_person_positon.setText(userInfo.getPositionName());
        tv_person_department.setText(userInfo.getDeptName());


    }

    @Override
    public void fail(String errMsg) {
        if (sr_person_content != null) {
            sr_person_content.setRefreshing(false);
        }
        // The error message is shown as given, and the header fields keep their old values.
        BaseToastV.getInstance(getContext()).showToastShort(errMsg);
    }

    private void getJC6UserInfo() {
        ConcurrenceExcutor.getInstance().addTask(new JC6UserInfoTask(this));
    }
}
