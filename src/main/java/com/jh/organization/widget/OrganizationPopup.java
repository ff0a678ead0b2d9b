/*
 * Shows a popup listing organizations taken from the cached organization JSON. A tap marks that
 * entry selected, writes the updated list back into the cache, reports the choice to the caller
 * and posts an OrganizationEvent. setPopup must run first, because it stores the callbacks, fills
 * the list, and builds and shows the popup that closePopup and the item listener later act on. The
 * cache string held by SharedPreferencesOrgUtil is the shared state: it is read when the popup
 * opens and rewritten on each selection.
 */
package com.jh.organization.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.jh.eventControler.EventControler;
import com.jh.organization.api.OrganizationResponseDTO;
import com.jh.organization.mvp.OrganizationCallBack;
import com.jh.organization.mvp.OrganizationManager;
import com.jh.organization.utils.ScreenUtils;
import com.jh.organization.utils.SharedPreferencesOrgUtil;
import com.jh.organizationinterface.data.OrganizationData;
import com.jh.organizationinterface.event.OrganizationEvent;
import com.jh.organizationinterface.interfaces.OrganizationDisCallBack;
import com.jh.organizationinterface.interfaces.OrganizationResultCallBack;
import com.jh.util.GsonUtil;

import java.util.ArrayList;

/**
 * 广泛组织头部组织切换弹出层
 */
public class OrganizationPopup {

    //弹出层
    private TopMiddlePopup middlePopup;
    //弹出层数据
    private ArrayList<OrganizationData> mOrgDataArrayList = new ArrayList<>();
    private Context mContext;
    private OrganizationResultCallBack mCallBack;
    private OrganizationDisCallBack mDisCallBack;

    public void setPopup(Context context, View view, OrganizationResultCallBack resultCallBack,
                         OrganizationDisCallBack disCallBack) {
        mContext = context;
        mCallBack = resultCallBack;
        mDisCallBack = disCallBack;
        // The list must be filled before the popup is built, because the popup receives this list
        // object at construction and getItemsName may replace the field.
        getItemsName();
        middlePopup = new TopMiddlePopup(context,
                ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context), onItemClickListener, mOrgDataArrayList, 3);
        middlePopup.show(view);
        // Any dismissal, including the one after an item tap, reports true to the dismiss callback
        // when that callback is set.
        middlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDisCallBack != null)
                    mDisCallBack.onDismiss(true);
            }
        });
    }

    public void closePopup() {
        // Does nothing when setPopup has not run yet.
        if (middlePopup != null)
            middlePopup.dismiss();
    }

    /**
     * 获取可选择值列表
     */
    private void getItemsName() {
        //1.获取缓存数据
        String cache = SharedPreferencesOrgUtil.getInstance().getOrganizationData();
        // An empty cache skips parsing and leaves the list as it was.
        if (!TextUtils.isEmpty(cache)) {
            //2.解析缓存数据
            OrganizationResponseDTO response = GsonUtil.parseMessage(cache, OrganizationResponseDTO.class);
            if (response != null && response.getData() != null) {
                // The parsed list replaces the field, so the popup and later selections work on
                // this new list object.
                mOrgDataArrayList = response.getData().getMyAppList();
            }
        }
        // If the list is still empty after the cache step, an organization request is started.
        if (mOrgDataArrayList.size() == 0) {
            //3.如果缓存数据没有，就从接口获取一次
            OrganizationManager.getInstance().getOrganizationTask(new OrganizationCallBack() {
                @Override
                public void success(OrganizationResponseDTO responseDTO) {

                }

                @Override
                public void fail(String message) {

                }
            });
        }
    }

    /**
     * The entry at the given position gets the select flag and every other entry has it cleared,
     * so at most one entry is selected.
     */
    private void selectOrganization(int position) {
        //1.改变List数据
        for (int i = 0; i < mOrgDataArrayList.size(); i++) {
            if (i == position) {
                mOrgDataArrayList.get(i).setSelect(true);
            } else {
                mOrgDataArrayList.get(i).setSelect(false);
            }
        }

        //2.更改缓存数据内容
        String cache = SharedPreferencesOrgUtil.getInstance().getOrganizationData();
        // The cache is read and parsed again, so fields other than the list keep their stored
        // values when the string is rewritten. With no cache, nothing is saved, reported or
        // posted, although the in-memory flags have already changed.
        if (!TextUtils.isEmpty(cache)) {
            OrganizationResponseDTO response = GsonUtil.parseMessage(cache, OrganizationResponseDTO.class);
            // Stops here if the cache string cannot be parsed, after the in-memory flags have
            // already been updated.
            if (response == null)
                return;
            if (response.getData() != null)
                response.getData().setMyAppList(mOrgDataArrayList);

            String cacheNew = GsonUtil.format(response);
            SharedPreferencesOrgUtil.getInstance().saveOrganizationData(cacheNew);
            //3结果回调
            if (mCallBack != null) {
                mCallBack.onResultCallBack(true, response.getData(), position);
            }
            //4.全局数据同步
            OrganizationEvent event = new OrganizationEvent();
            event.setStatus(true);
            event.setData(response.getData());
            // The event's position is computed by OrganizationManager from the updated response,
            // not taken from the tapped index.
            event.setPosition(OrganizationManager.getInstance().getPosition(response));
            EventControler.getDefault().post(event);
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            System.out.println("--onItemClickListener--:");
            selectOrganization(position);
            // Dismissing after the selection also fires the dismiss callback set in setPopup.
            middlePopup.dismiss();
        }
    };

}
