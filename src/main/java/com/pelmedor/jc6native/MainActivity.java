/*
 * Hosts one Jc6OfficeFragment and, on first creation, runs a login chain of asynchronous
 * callbacks. A domain setting read from assets gates a code request. The returned code feeds
 * GetOaPlusInfoTask. If that succeeds and ViewDataCache has no module 1, ViewDataModel loads
 * module data, and only after that is GetTurnsFigureAndPgCtIcnLnkTask queued. If the info task
 * fails, a "no permission" toast is shown and the activity closes. Each step starts the next one
 * only from inside its success callback, so the steps never overlap.
 */
package com.pelmedor.jc6native;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.BaseCollectFragmentActivity;
import com.jh.common.utils.ReplaceInitWebParameters;
import com.jh.getcode.GetCodeManager;
import com.jh.getcode.GetCodeResponseDTO;
import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.fragment.Jc6OfficeFragment;
import com.pelmedor.jc6native.model.ViewDataCache;
import com.pelmedor.jc6native.model.ViewDataModel;
import com.pelmedor.jc6native.task.GetOaPlusInfoTask;
import com.pelmedor.jc6native.task.GetTurnsFigureAndPgCtIcnLnkTask;
import com.pelmedor.jc6native.task.ICallBack;

import java.util.List;

public class MainActivity extends BaseCollectFragmentActivity {

private LinearLayout ll_content;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_jc);
        // Must run before gotoOffice, because that chain and its failure toast read the context
        // back through AppSystem.
        AppSystem.getInstance().setContext(getApplicationContext());
        ll_content = (LinearLayout) findViewById(R.id.ll_content_jc);
        // The login chain is started before the fragment is added, and the fragment is added
        // whether or not the chain runs. A recreated activity runs neither and keeps its restored
        // fragment.
        if (savedInstanceState == null) {
            gotoOffice(this);
            addFragment();
        }
    }
    /**
     * The fragment gets an empty constructor string and an empty "itemString" argument.
     * commitAllowingStateLoss keeps the commit from throwing if the activity state has already
     * been saved.
     */
    private void addFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Jc6OfficeFragment jc6OfficeFragment = new Jc6OfficeFragment("");
        Bundle bundle = new Bundle();
        String itemString = "";
        bundle.putString("itemString", itemString);
        jc6OfficeFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.ll_content_jc,jc6OfficeFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
    private void initView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * If the DomainNameWithCookie entry in appId.xml is empty or missing, the chain stops at an
     * "unsupported feature" toast and no code is requested.
     */
    public void gotoOffice(final Context context) {
        String domainNameWithCookie = AppSystem.getInstance().readXMLFromAssets("appId.xml", "DomainNameWithCookie");
        if (TextUtils.isEmpty(domainNameWithCookie)) {
            BaseToastV.getInstance(context).showToastShort("不支持此功能！");
        } else {
            getCode(context);
        }


    }

    /**
     * A null response or an empty code ends the chain silently. The fail path only delegates to
     * the superclass callback.
     */
    private void getCode(final Context context) {
        GetCodeManager.getCode(new ReplaceInitWebParameters.ReplaceCallBack(null) {
            @Override
            public void success(GetCodeResponseDTO response) {
                super.success(response);
                if (response != null) {
                    String code = response.getCode();
                    if (!TextUtils.isEmpty(code)) {
                        getOaLoginInfo(code, context);
                    }
                }
            }

            @Override
            public void fail(String error) {
                super.fail(error);
            }
        });
    }

    /**
     * The task carries the context, app id and code, and runs on JHTaskExecutor. isNetError is
     * ignored, so a network failure also shows the "no permission" toast and closes the activity.
     */
    private void getOaLoginInfo(String code, Context context) {
        GetOaPlusInfoTask getOaPlusInfoTask = new GetOaPlusInfoTask(new ICallBack<String>() {
            @Override
            public void success(String result) {
                // When module 1 is already cached, the success path does nothing more, and the
                // red-dot task is not queued from here.
                if (ViewDataCache.getInstance().getModule(1) == null) {
                    ViewDataModel.getInstance().getNetData(0, new com.pelmedor.jc6native.Interface.ICallBack() {
                        @Override
                        public void success(List<ModuleInfo> moduInfos) {
                            // Queued only once module data has arrived. A failed module fetch
                            // queues nothing.
                            ConcurrenceExcutor.getInstance().addTask(new GetTurnsFigureAndPgCtIcnLnkTask());
                        }

                        @Override
                        public void fail(String error) {

                        }
                    });
                }


            }

            @Override
            public void fail(String error, boolean isNetError) {
                //判断为没有权限的情况
                BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort("没有权限！");
                finish();
            }
        }, context, AppSystem.getInstance().getAppId(), code);
        JHTaskExecutor.getInstance().addTask(getOaPlusInfoTask);
    }

    /**
     * Closes the activity on any click of the view it is attached to.
     */
    public class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
