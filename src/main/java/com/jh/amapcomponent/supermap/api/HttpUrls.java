/*
 * Builds server URLs for map, patrol, store, smart-device, advertising and footprint requests by
 * concatenating a fixed path onto a base address read from AddressConfig by key. Each call looks
 * the address up again, so a changed configuration shows in the next URL built. No separator is
 * added, so stored bases must end with a slash for paths like api/... to join correctly. The
 * methods are independent static helpers that share no state beyond that configuration.
 */
package com.jh.amapcomponent.supermap.api;

import com.jh.common.app.application.AddressConfig;

public class HttpUrls {
    /**
     * Reads the MapConfig key, which is distinct from the MapConfigAddress key read by
     * getMapBaseAddress, so the two groups of URLs can point at different hosts.
     */
    public static String getBaseAddress() {

        return AddressConfig.getInstance().getAddress("MapConfig");
    }

    public static String getMapBaseAddress() {
        return AddressConfig.getInstance().getAddress("MapConfigAddress");
    }

    /**
     * Reads the same IuStoreAddress key as getStoreBaseAddress, so both always return the same
     * value.
     */
    public static String getIuStoreAddress() {
        return AddressConfig.getInstance().getAddress("IuStoreAddress");
    }

    public static String getPatrolCheckBaseAddress() {
        return AddressConfig.getInstance().getAddress("PatrolCheckAddress");
    }

    /**
     * 智能设备地址
     */
    private static String GetRipxaAddress() {

        // Private base for the smart-device endpoints numbered 1 to 5 below, read from the
        // IntelligentDevice key.
        return AddressConfig.getInstance().getAddress("IntelligentDevice");
    }

    /**
     * 1-查询邀请信息
     */
    public static String GetInviteInfo() {
        return GetRipxaAddress() + "api/IOTDeviceInvite/GetInviteInfo";
    }

    /**
     * 2-保存智能设备信息
     */
    public static String saveOrUpdateIntelligentDeviceInfo() {
        return GetRipxaAddress() + "api/IntelligentDeviceSetting/SaveIntelligentDeviceInfo";
    }

    /**
     * 3-保存人员设备信息
     */
    public static String SavePersonDeviceInfo() {

        return GetRipxaAddress() + "api/IntelligentDeviceSetting/SavePersonDeviceInfo";
    }

    /**
     * 4-查询设备场景列表
     */
    public static String GetDeviceType1List() {
        return GetRipxaAddress() + "api/IOTDeviceScene/GetIOTDeviceSceneList";
    }

    /**
     * 5-邀请用户
     */
    public static String AddInviteUser() {
        return GetRipxaAddress() + "api/IOTDeviceInvite/AddInviteUser";
    }

    /**
     * getCategoryUrl, getCommunityListByLocationId, addToCommunity, getSingleViewTab and
     * getSingleStoreTask all build the identical GetRoleInfo URL on the MapConfig base, so each
     * returns the same string.
     */
    public static String getCategoryUrl() {
        return getBaseAddress() + "api/UserManage/GetRoleInfo";
    }

    public static String GetIsNeedLogin() {
        return getBaseAddress() + "api/MapConfig/GetIsNeedLogin";
    }

    public static String GetMapList() {
        return getMapBaseAddress() + "api/MapConfig/V2/GetMapList";
    }

    public static String getCommunityListByLocationId() {
        return getBaseAddress() + "api/UserManage/GetRoleInfo";
    }

    public static String addToCommunity() {
        return getBaseAddress() + "api/UserManage/GetRoleInfo";
    }

    public static String getSingleViewTab() {
        return getBaseAddress() + "api/UserManage/GetRoleInfo";
    }

    public static String getSingleStoreTask() {
        return getBaseAddress() + "api/UserManage/GetRoleInfo";
    }

    //巡检角色
    public static String getRoleUrl() {
        // Same path as getCategoryUrl but on the PatrolCheckAddress base, so it reaches a
        // different server whenever the two keys differ.
        return getPatrolCheckBaseAddress() + "api/UserManage/GetRoleInfo";
    }

    //门店基本信息
    public static String getStoreInfo() {
        return getPatrolCheckBaseAddress() + "api/Map/GetStoreBasicInfo";
    }


    public static String getMapFilterUrl() {
        return getMapBaseAddress() + "api/MapFiltrate/V2/FilterColumnList";
    }

    public static String getMapEntranceConfigUrl() {
        return getMapBaseAddress() + "api/MapConfig/GetMapEntranceConfig";
    }

    public static String getMapDataIcon() {
        return getMapBaseAddress() + "api/MapDataConfig/GetConfigMap";
    }

    public static String getConfigMapKeywords() {
        return getMapBaseAddress() + "api/MapDataConfig/GetConfigMapKeywords";
    }

    public static String GetMapAreadrawStore() {
        return getMapBaseAddress() + "api/MapDataConfig/GetMapAreadrawStore";
    }

    /**
     * Despite its name, this returns the GetZhStreet path.
     */
    public static String GetMapAreadrawGroup() {
        return getMapBaseAddress() + "api/MapDataConfig/GetZhStreet";
    }

    public static String GetRecommendStoreList() {
        return getMapBaseAddress() + "api/MapDataConfig/GetRecommendStoreList";
    }

    public static String getStoreBaseAddress() {

        return AddressConfig.getInstance().getAddress("IuStoreAddress");
    }

    /**
     * Uses the TVDeviceAddress base and a path without the api/ prefix, as
     * getStoreInfoForAuthority and GetMapStoreBase also do.
     */
    public static String getShopSelfStore() {
        return getTVDeviceAddress() + "SynPatrol/GetStoreList";
    }

    public static String getShopTaskTime() {

        return getPatrolCheckBaseAddress() + "api/ComInspect/GetTodayComInspectDate";
    }

    /**
     * Reads TVDeviceAddress directly rather than through getTVDeviceAddress; the result is the
     * same.
     */
    public static String getStoreInfoForAuthority() {

        return AddressConfig.getInstance().getAddress("TVDeviceAddress") + "SynPatrol/GetStoreRelatInfoList";
    }

    /**
     * The two advertisement URLs share the Advertisement base and a .svc service path, and differ
     * only in the final operation name.
     */
    public static String ADVERTISEMENT_SERVER_URL() {
        return AddressConfig.getInstance().getAddress("Advertisement") +
                "Pelmedor.AMP.ADM.SV.AdComponentSV.svc/GetPelmedorAds";
    }

    public static String ADVERTISEMENT_SUBMIT_URL() {
        return AddressConfig.getInstance().getAddress("Advertisement") +
                "Pelmedor.AMP.ADM.SV.AdComponentSV.svc/UserVisitAD";
    }


    public static String getTVDeviceAddress() {
        return AddressConfig.getInstance().getAddress("TVDeviceAddress");
    }

    public static String GetUserAreaQuery() {
        return getPatrolCheckBaseAddress()+"api/Area/GetUserAreaNew";
    }

    public static String GetAreaByLevel() {
        return getPatrolCheckBaseAddress()+"api/Area/GetAreaByLevel";
    }

    public static String GetMapStoreBase(){
        return getTVDeviceAddress()+"StoreDetail/GetMapStoreBase";
    }

    /**
     * Footprint URLs use the FiveBalckBoxAddress key as spelled there, with a noa/api prefix
     * instead of api.
     */
    public static String GetFootMarksUrl() {
        return AddressConfig.getInstance().getAddress("FiveBalckBoxAddress") +
                "noa/api/workFootMark/getFootMarks";
    }
    public static String GetKqRelationUrl(){
        return AddressConfig.getInstance().getAddress("FiveBalckBoxAddress") +
                "noa/api/workFootMark/getKqRelation";
    }

    //地图风险网格标题
    public static String getMapRiskGrilTitle(){
        return getMapBaseAddress()+"api/MapDataConfig/GetRiskTypeInfo";
    }

    //地图入口数量
    public static String getMapEntranceCount(){
        return getMapBaseAddress()+"api/MapDataConfig/GetMapEntranceCount";
    }

    //风险点信息
    public static String getRiskPointInfo(){
        return getMapBaseAddress()+"api/MapDataConfig/GetRiskPointInfo";
    }

    //地图搜索 地图级联信息
    public static String getCascadeInfo(){
        return getMapBaseAddress()+"api/MapDataConfig/GetCascadeInfo";
    }


    //查当前定位打卡轨迹
    public static String getLast() {
        // getLast, On, Location and Off all sit under api/Patrol/Record on the MapConfigAddress
        // base; these helpers only build addresses and enforce no order among the calls.
        return getMapBaseAddress() + "api/Patrol/Record/Last";
    }

    //定位开始
    public static String On() {
        return getMapBaseAddress() + "api/Patrol/Record/On";
    }

    //上报定位
    public static String Location() {
        return getMapBaseAddress() + "api/Patrol/Record/Location";
    }

    //定位结束
    public static String Off() {
        return getMapBaseAddress() + "api/Patrol/Record/Off";
    }

    //风险事件待办跳转表单
    public static String  getEventInfo() {
        // Also on the MapConfigAddress base; the returned string is only the endpoint, with no
        // query parameters attached.
        return getMapBaseAddress() + "api/Event/ToFormUrl";
    }
}
