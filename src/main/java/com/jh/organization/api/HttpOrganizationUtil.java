package com.jh.organization.api;

import com.jh.common.app.application.AddressConfig;

public class HttpOrganizationUtil {

    public static String getStoreBaseAddress() {
        return AddressConfig.getInstance().getAddress("OEBCAddress");
    }

    public static String getOrganizationParameter(){
        return getStoreBaseAddress()+"Mobile/OuterOrgManage/GetMyAppList";
    }

    public static String getOrganizationUserMessage(){
        return getStoreBaseAddress()+"Mobile/OuterOrgManage/GetOuterUserByUserIds";
    }
}
