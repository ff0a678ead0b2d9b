/*
 * Shows the stored organization notices in a list and reloads it whenever an OnOrganRefreshEvent
 * arrives while the screen is registered. onCreate finds the views, then builds the presenter and
 * an adapter over a list the adapter shares. It then sets up the title bar and asks the presenter
 * for database data, with list contents and load state coming back through refreshData and
 * setNetState. Opening the screen also cancels the pending notification and, with the right flag
 * extra, clears the unread count. A tapped row goes to the presenter, whose inspection detail
 * reply can open the patrol photo screen.
 */
package com.jh.organization.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.fragment.JHFragmentActivity;
import com.jh.messagecentercomponentinterface.interfaces.IMessageCenterInterface;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.organization.R;
import com.jh.organization.message.MessageDTO;
import com.jh.organization.message.OnOrganRefreshEvent;
import com.jh.organization.ui.adapters.NotityOrganContentAdapter;
import com.jh.organization.ui.presenter.INotiyOrganView;
import com.jh.organization.ui.presenter.NotityOrganPresenter;
import com.jh.precisecontrolcom.patrol.interfaces.PatrolInspectInterfaceImpl;
import com.jh.precisecontrolcom.patrol.model.res.ResExamineInspect;
import com.jh.precisecontrolcom.selfexamination.utils.OptionUtils;
import com.jh.publicintelligentsupersion.utils.RecycleViewDivider;
import com.jh.publicintelligentsupersion.views.PbStateView;
import com.jh.ui.JHTopTitle;
import com.jh.ui.interfaces.IWidget;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.IMessageNotify;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 泛组通知列表
 */
public class NotityOrganContentActivity extends JHFragmentActivity implements INotiyOrganView, NotityOrganContentAdapter.OnItemClickListener {


    /**
     * 标题
     */
    private JHTopTitle jhTopTitle;
    private TextView titleBar;
    private RecyclerView rvNotityContent;
    private NotityOrganContentAdapter mNotityContentAdapter;
    private List<MessageDTO> mDatas;
    private NotityOrganPresenter mNotityPresenter;
    /**
     * Swapped with the list by setNetState for the no-data and no-network states.
     */
    private PbStateView placeHoder;

    /**
     * Starts the screen with no extras, so initData finds no flag.
     */
    public static void toStartAcitvity(Context context) {
        Intent intent = new Intent(context, NotityOrganContentActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_content_notity);

        jhTopTitle = findViewById(R.id.topzone);
        rvNotityContent = findViewById(R.id.rv_notity_content);

        placeHoder = findViewById(R.id.stateview);

        // The presenter comes first because initData calls it. initAdapter runs before initData,
        // so mDatas and the adapter that refreshData uses exist before data is requested.
        // Registration for refresh events comes last.
        mNotityPresenter = new NotityOrganPresenter(this, this);
        initAdapter();
        initListener();
        initData();
        EventControler.getDefault().register(this);
    }

    public void onEventMainThread(OnOrganRefreshEvent event) {

        LogUtil.println("OnCommunicateRefreshEvent-----");
        // Reloads only once both the adapter and the presenter have been set up in onCreate.
        if (mNotityContentAdapter != null && mNotityPresenter != null) {
            mNotityPresenter.getDataBaseData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so refresh events stop reaching a destroyed
        // screen.
        EventControler.getDefault().unregister(this);
    }

    private void initListener() {

    }

    private void initData() {
        jhTopTitle.setText(0, getString(R.string.precise_notity_content));
        // Widget 1 is the left control, set to close the screen; widget -1 is the right one, which
        // is hidden.
        IWidget leftWidget = jhTopTitle.getWidget(1);
        leftWidget.setVisible(View.VISIBLE);
        leftWidget.setOnJHClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftWidget.setOnDefaultClickListener(View.VISIBLE);//点击文字有回退的效果
        IWidget rightWidget = jhTopTitle.getWidget(-1);
        rightWidget.setVisible(View.GONE);

        mNotityPresenter.getDataBaseData();
        // Only a "messageNotify" flag, in any case, clears the unread count for
        // "msg_widely_organ_id", the id the notices are counted under. A missing extra skips this step.
        String flag = getIntent().getStringExtra("flag");
        if (flag != null && flag.equalsIgnoreCase("messageNotify")) {
            IMessageCenterInterface messageCenterInterface = (IMessageCenterInterface) ImplerControl.getInstance().getImpl(MessageCenterConstants.ComponentName, "IMessageCenterInterface", null);
            if (messageCenterInterface != null) {
                messageCenterInterface.ClearUnReadNum(this, "msg_widely_organ_id");
            }
        }

        // Runs whatever the flag, cancelling the notification when a MessageRemind implementation
        // is found; a null lookup skips it.
        IMessageNotify messageNotify = (IMessageNotify) ImplerControl.getInstance().getImpl(
                "MessageRemind", "IMessageNotify", null);
        if (messageNotify != null) {
            messageNotify.cancelNotify();
        }
    }

    private void initAdapter() {
        // The adapter keeps this same list instance, so refreshData changes it in place rather
        // than replacing it.
        mDatas = new ArrayList<>();
        rvNotityContent.addItemDecoration(new RecycleViewDivider(NotityOrganContentActivity.this,
                LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.self_inspect_EEEEEE)));
        mNotityContentAdapter = new NotityOrganContentAdapter(this, mDatas, this);
        rvNotityContent.setLayoutManager(new LinearLayoutManager(NotityOrganContentActivity.this));
        rvNotityContent.setAdapter(mNotityContentAdapter);
    }

    @Override
    public void refreshData(List<MessageDTO> data) {
        // Null or empty data leaves the list unchanged. Non-empty data replaces what is
        // already shown.
        if (data != null && data.size() > 0) {
            mDatas.clear();
            mDatas.addAll(data);
            mNotityContentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setNetState(boolean isNoData, boolean isError) {
        // isNoData decides which view shows. isError only picks the placeholder's no-network state
        // over its no-data state, and it is ignored when data exists.
        if (isNoData) {
            rvNotityContent.setVisibility(View.GONE);
            placeHoder.setVisibility(View.VISIBLE);
            if (isError) {
                placeHoder.setNoNetWorkShow(true);
            } else {
                placeHoder.setNoDataShow(false);
            }
        } else {
            rvNotityContent.setVisibility(View.VISIBLE);
            placeHoder.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestInspectOptionDetailInfSuccess(ResExamineInspect resExamineInspect) {
        // Only a successful reply opens the patrol screen. It passes the store id from OptionUtils
        // rather than from the reply, the reply content, and 0 as the last argument.
        if (resExamineInspect.isIsSuccess()) {
            //跳转巡查执行页面
            new PatrolInspectInterfaceImpl().gotoPatrolSelfOptionPhotoActivity(this,
                    OptionUtils.getInstance().getStoreId(), resExamineInspect.getContent(), 0);
        }
    }

    @Override
    public void onItemClick(int isSubTask, String storeId, String inspectId, MessageDTO messageDTO) {
        // isSubTask and inspectId are not used here; only the store id and the whole message go to
        // the presenter, along with this activity.
        mNotityPresenter.goToExamp(this, storeId, messageDTO);

    }
}
