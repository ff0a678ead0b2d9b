/*
 * Builds risk-point endpoint URLs by appending fixed paths to base addresses, which are looked up
 * by key from AddressConfig on every call. Every endpoint method here uses the MapConfigAddress
 * base, and because plain concatenation adds no separator, that base must end with a slash.
 */
package com.jh.amapcomponent.risk_point.utils;

import com.jh.common.app.application.AddressConfig;

public class RiskPointHttpUrls {

    /**
     * Reads the RiskPointAddress key; none of this class's URL builders uses it.
     */
    public static String getBaseAddress() {

        return AddressConfig.getInstance().getAddress("RiskPointAddress");
    }

    public static String getBaseMapAddress() {
        return AddressConfig.getInstance().getAddress("MapConfigAddress");
    }

    //获取统计信息的Url
    public static String getStatisticalDataUrl() {
        return getBaseMapAddress() + "api/RiskPoint/GetRiskFinishingRate";
    }

    //获取第一个选择项的Url
    public static String getChooseItem1Url() {
        return getBaseMapAddress() + "api/RiskPoint/GetUserCascadeInfo";
    }

    public static String getChooseItem2Url() {
        return getBaseMapAddress() + "api/RiskPoint/GetRiskStoreList";
    }

    public static String getChooseItem3Url() {
        return getBaseMapAddress() + "api/RiskPoint/GetRiskPointList";
    }

    //获取风险点列表数据的请求连接
    public static String getRiskPointListDataUrl() {
        return getBaseMapAddress() + "api/RiskPoint/GetRiskDataList";
    }

    public static String GetRiskAtListAnaly() {
        return getBaseMapAddress() + "api/RiskPoint/v2/GetRiskDataListByIds";
    }
}
