/*
 * Interface other code uses to show and close the organisation picker and to fetch or sync the
 * organisation list through OrganizationResultCallBack. It also reads the current OrganizationData
 * and looks up users by id through GetUserInfoCallBack.
 */
package com.jh.organizationinterface.interfaces;

import android.content.Context;
import android.view.View;

import com.jh.organizationinterface.data.OrganizationData;

import java.util.List;

/**
 * The organisation component as other components see it (ImplerControl: "jh_organization").
 */
public interface IOrganizationView {
    void showOrganization(Context context, View view, OrganizationResultCallBack organImgCallBack,
                          OrganizationDisCallBack organizationDisCallBack);

    void closeOrganization();

    void getOrganization(OrganizationResultCallBack callBack);

    void syncOrganization(OrganizationResultCallBack callBack);

    OrganizationData getOrganizationData();

    void getUserInfo(GetUserInfoCallBack callBack, List<String> userIds);
}
