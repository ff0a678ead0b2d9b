/*
 * Holds the data for one point returned by a map search: marker look, coordinates, aggregation
 * links, task and rectification state, live counts, ratings and store attributes. It has no logic,
 * and every private field is read and written only through its own getter and setter.
 * Communititycode and MarkColor are also public, so they can be changed directly as well.
 * Serializable lets a whole point travel in a Bundle or Intent, which works because each field is
 * a String, primitive, Double, or ArrayList of String. Unset fields stay null, 0 or false.
 */
package com.jh.amapcomponent.mapgroup.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地图搜索返回的数据
 */
public class MapModel implements Serializable {
    /**
     * The live identifier is text, so a missing value shows as null, not as a number.
     */
    private String LiveId;
    // 直播数量
    private int WatchNum;
    // 点赞数量
    private int PraiseNum;
    // 直播类型：0表示视频类型1表示照片类型-1表示其他类型
    private int LiveType;
    //   是否可以进行直播免费业务  1:可以进行免费业务， 0:不能进行免费直播业务
    private int IsHasEquipment;
    //   0,表示直播地图 1，表示系统地图
    private int IsRecommend;
    /**
     * Distance is kept as text exactly as received; sorting or comparing by distance needs the
     * caller to parse it and handle null or non-numeric values.
     */
    private String Distance;
    /**
     * Icon size is also text, so a caller sizing a marker must convert it first.
     */
    private String IconSize;
    /**
     * Latitude and longitude are Strings, not doubles; building a map coordinate means parsing
     * both, and a null or empty value fails that parse, so check before converting.
     */
    private String ordinateLat;
    private String ordinateLon;

    /**
     * Marker type, status and selection type are ints that stay 0 when no value is set, so 0
     * cannot be told apart from an unset field.
     */
    private int MarkType;
    private int Status;
    private int SelectType;
    /**
     * Readable text shown alongside Status; when one of the two changes, update the other too.
     */
    private String StatusDesc;
    /**
     * 任务当前处理人
     */
    private String CurrentHandler;
    /**
     * 任务开始时间
     */
    private String Currbegintime;
    /**
     * 任务结束时间
     */
    private String Currendtime;
    /**
     * 任务状态
     */
    private int Currtaskstatus;
    /**
     * Link for this point; it stays null when the data has none, so check before opening it.
     */
    private String OpenUrl;
    /**
     * 是否是智能违规告警
     */
    private boolean IsAIViolation;
    /**
     * 违规的讯息地址
     */
    private String AIViolationUrl;
    /**
     * 上报日期
     */
    private String reportDate;
    /**
     * 标题
     */
    private String title;
    /**
     * 级别描述
     */
    private String des;
    /**
     * 飘窗的级别（1：显示黄色级别；2：显示红色级别 3: 显示紫色级别）
     */
    private int floatingLevel;
    /**
     * 是否已经置顶
     */
    private boolean isTop;
    /**
     * 防疫指数
     */
    private Double WarningScore;
    /**
     * 百家评分
     */
    private Double RecommendScore;
    /**
     * 百家评分
     */
    private String Level;
    /**
     * 应用类型
     */
    private String EmType;
    /**
     * 餐厅类型
     */
    private String RestaurantType;
    /**
     * Application id kept as text; no parsing is done here.
     */
    private String ApplicationId;
    /**
     * 是否是老品牌（只针对国旅品牌）
     */
    private String IsOldBrand;

    /**
     * Public and also reached through getCommunititycode and setCommunititycode; both routes read
     * and write this same field.
     */
    public String Communititycode;
    /**
     * 标注编号
     */
    private String AnnotationCode;
    /**
     * 标注半径
     */
    private String MarkPosition;
    /**
     * 标注颜色
     */
    public String MarkColor;
    /**
     * 标注填充颜色
     */
    private String MarkFillColor;
    /**
     * 点位标识(1:被聚合且不被打开； 2：被聚合且当前为打开状态; 3：未被聚合；4：不显示默认守护者与待认领的被聚合点)
     */
    private String Pointtype;
    /**
     * 上一次整改状态（1:不合格；2：复合格；3：退回；）
     */
    private int Lasttaskstatus;
    /**
     * 任务完结时间
     */
    private String Finishtime;
    /**
     * 耗时
     */
    private String Duration;

    /**
     * Secondary store type id kept as text, so compare it as a string.
     */
    private String StoreSecTypeId;
    /**
     * 店铺简介
     */
    private String EmArea;

    /**
     * Annotation id, app id, image and name are all plain text with no checks, stored exactly as
     * set.
     */
    private String AnnotationId;
    private String AppId;
    private String EmImage;
    private String EmName;

    /**
     * Aggpointid, Isggpoint and Iamaggpoint are Strings, so their flag values arrive as text and
     * must be compared as strings rather than as booleans or ints.
     */
    private String Aggpointid;
    private String Isggpoint;
    /**
     * The child list is stored and returned by reference, not copied, and stays null until set.
     */
    private ArrayList<String> Childs;
    private String Iamaggpoint;

    /**
     * 提交评定的商铺名
     */
    private String SubName;
    /**
     * 提交评定的时间
     */
    private String SubTime;

    /**
     * 是否可以使用代金券 0:不可用，1：可用
     */
    private String IsCanUseCoupon;

    /**
     * 是否可以使用消费券 0:不可用，1：可用
     */
    private String IsCanUseConsumerCoupon;

    /**
     * 是否是团菜 0:不是 1:是
     */
    private String IsGroupMeals;

    /**
     * Address text, null until set.
     */
    private String Address;

    //地图类型 传递自定义数据 类目戳点
    //程序计算值     1- 市场指引    2- 拓店地图   3- 饿了么意向商户   4- 拓店地图 相近商圈   5- 新店助手  6- 教育助手
    //后台定义值     7- 外卖地图    8- 景区指引  9- 购物地图
    //后台定义值     11 - 系统地图 字母,12 - 系统地图 住宅楼牌,13 - 系统地图 门牌号, 14 - 系统地图 室内,15 - 系统地图 公交站台, 16 - 系统地图 地铁站,17 - 系统地图 学校,18 - 系统地图 医院
    //后台定义值     19 - 系统地图 机场，20 - 系统地图 套内，21 - 系统地图 小区，22 - 系统地图 楼层，23 - 系统地图 购物门店，24 - 系统地图 服务门店','24 - 系统地图 停车场',25 -系统地图地铁站出口，26 - 系统地图垃圾桶
    private int mapDataType;
    /**
     * Marker id kept as text, set and read only through getMarkId and setMarkId.
     */
    private String markId;

    /**
     * Icon type is an int that stays 0 until set.
     */
    private int iconType;//类型标记


    /**
     * Reached through getflagId and setflagId, spelled with a lowercase f, so callers must use
     * those exact names.
     */
    private String flagId;//多样本标识 homepage

    /**
     * Defaults to false; the accessors are isAnimaIcon and setAnimaIcon.
     */
    private boolean isAnimaIcon;//是否刷新显示的marker


    public String getIsggpoint() {
        return Isggpoint;
    }

    public void setIsggpoint(String isggpoint) {
        Isggpoint = isggpoint;
    }


    public String getIamaggpoint() {
        return Iamaggpoint;
    }

    public void setIamaggpoint(String iamaggpoint) {
        Iamaggpoint = iamaggpoint;
    }

    public String getAggpointid() {
        return Aggpointid;
    }

    public void setAggpointid(String aggpointid) {
        Aggpointid = aggpointid;
    }

    /**
     * Returns the live list held here, so edits by a caller change this model too.
     */
    public ArrayList<String> getChilds() {
        return Childs;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show through
     * getChilds.
     */
    public void setChilds(ArrayList<String> childs) {
        Childs = childs;
    }

    public String getIconSize() {
        return IconSize;
    }

    public void setIconSize(String iconSize) {
        IconSize = iconSize;
    }

    public String getSubTime() {
        return SubTime;
    }

    public void setSubTime(String subTime) {
        SubTime = subTime;
    }

    public String getSubName() {
        return SubName;
    }

    public void setSubName(String subName) {
        SubName = subName;
    }

    public String getCurrentHandler() {
        return CurrentHandler;
    }

    public void setCurrentHandler(String currentHandler) {
        CurrentHandler = currentHandler;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getFinishtime() {
        return Finishtime;
    }

    public void setFinishtime(String finishtime) {
        Finishtime = finishtime;
    }

    public String getStatusDesc() {
        return StatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        StatusDesc = statusDesc;
    }

    public int getLasttaskstatus() {
        return Lasttaskstatus;
    }

    public void setLasttaskstatus(int lasttaskstatus) {
        Lasttaskstatus = lasttaskstatus;
    }

    public String getPointtype() {
        return Pointtype;
    }

    public void setPointtype(String pointtype) {
        Pointtype = pointtype;
    }

    public int getMarkType() {
        return MarkType;
    }

    public void setMarkType(int markType) {
        MarkType = markType;
    }

    public String getMarkFillColor() {
        return MarkFillColor;
    }

    public void setMarkFillColor(String markFillColor) {
        MarkFillColor = markFillColor;
    }

    public String getAnnotationCode() {
        return AnnotationCode;
    }

    public void setAnnotationCode(String annotationCode) {
        AnnotationCode = annotationCode;
    }

    public String getMarkPosition() {
        return MarkPosition;
    }

    public void setMarkPosition(String markPosition) {
        MarkPosition = markPosition;
    }

    public String getMarkColor() {
        return MarkColor;
    }

    public void setMarkColor(String markColor) {
        MarkColor = markColor;
    }

    public String getCommunititycode() {
        return Communititycode;
    }

    public void setCommunititycode(String communititycode) {
        Communititycode = communititycode;
    }

    public String getCurrbegintime() {
        return Currbegintime;
    }

    public void setCurrbegintime(String currbegintime) {
        Currbegintime = currbegintime;
    }

    public String getCurrendtime() {
        return Currendtime;
    }

    public void setCurrendtime(String currendtime) {
        Currendtime = currendtime;
    }

    public int getCurrtaskstatus() {
        return Currtaskstatus;
    }

    public void setCurrtaskstatus(int currtaskstatus) {
        Currtaskstatus = currtaskstatus;
    }

    /**
     * The boolean IsAIViolation is read as getAIViolation, not isAIViolation, and written through
     * setAIViolation.
     */
    public boolean getAIViolation() {
        return IsAIViolation;
    }

    public void setAIViolation(boolean AIViolation) {
        IsAIViolation = AIViolation;
    }

    public String getAIViolationUrl() {
        return AIViolationUrl;
    }

    public void setAIViolationUrl(String AIViolationUrl) {
        this.AIViolationUrl = AIViolationUrl;
    }

    /**
     * Returns 0 until set, which is none of the listed type codes, so 0 can be treated as no type
     * assigned.
     */
    public int getMapDataType() {
        return mapDataType;
    }

    public void setMapDataType(int mapDataType) {
        this.mapDataType = mapDataType;
    }

    public String getMarkId() {
        return markId;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    /**
     * RecommendScore is a boxed Double; assigning it to a double unboxes it and throws
     * NullPointerException when it was never set.
     */
    public Double getRecommendScore() {
        return RecommendScore;
    }

    public void setRecommendScore(Double recommendScore) {
        RecommendScore = recommendScore;
    }

    public String getApplicationId() {
        return ApplicationId;
    }

    public void setApplicationId(String applicationId) {
        ApplicationId = applicationId;
    }

    /**
     * WarningScore is a boxed Double too; check for null before unboxing, because it stays null
     * until set.
     */
    public Double getWarningScore() {
        return WarningScore;
    }

    public void setWarningScore(Double warningScore) {
        WarningScore = warningScore;
    }

    public String getOpenUrl() {
        return OpenUrl;
    }

    public void setOpenUrl(String openUrl) {
        OpenUrl = openUrl;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getSelectType() {
        return SelectType;
    }

    public void setSelectType(int selectType) {
        SelectType = selectType;
    }

    /**
     * The setter for this value, setIsOldBrand, comes further down.
     */
    public String getIsOldBrand() {
        return IsOldBrand;
    }

    public boolean isAnimaIcon() {
        return isAnimaIcon;
    }

    public void setAnimaIcon(boolean animaIcon) {
        isAnimaIcon = animaIcon;
    }

    public String getStoreSecTypeId() {
        return StoreSecTypeId;
    }

    public void setStoreSecTypeId(String storeSecTypeId) {
        StoreSecTypeId = storeSecTypeId;
    }

    public void setIsOldBrand(String isOldBrand) {
        IsOldBrand = isOldBrand;
    }

    public String getIsCanUseCoupon() {
        return IsCanUseCoupon;
    }

    public void setIsCanUseCoupon(String isCanUseCoupon) {
        IsCanUseCoupon = isCanUseCoupon;
    }

    public String getIsCanUseConsumerCoupon() {
        return IsCanUseConsumerCoupon;
    }

    public void setIsCanUseConsumerCoupon(String isCanUseConsumerCoupon) {
        IsCanUseConsumerCoupon = isCanUseConsumerCoupon;
    }

    public String getIsGroupMeals() {
        return IsGroupMeals;
    }

    public void setIsGroupMeals(String isGroupMeals) {
        IsGroupMeals = isGroupMeals;
    }
    
    public String getAnnotationId() {
        return AnnotationId;
    }

    public void setAnnotationId(String AnnotationId) {
        this.AnnotationId = AnnotationId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String AppId) {
        this.AppId = AppId;
    }

    public String getEmImage() {
        return EmImage;
    }

    public void setEmImage(String EmImage) {
        this.EmImage = EmImage;
    }

    public String getEmName() {
        return EmName;
    }

    public void setEmName(String EmName) {
        this.EmName = EmName;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getEmArea() {
        return EmArea;
    }

    public void setEmArea(String emArea) {
        EmArea = emArea;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getEmType() {
        return EmType;
    }

    public void setEmType(String emType) {
        EmType = emType;
    }

    public String getRestaurantType() {
        return RestaurantType;
    }

    public void setRestaurantType(String restaurantType) {
        RestaurantType = restaurantType;
    }

    public String getLiveId() {
        return LiveId;
    }

    public void setLiveId(String liveId) {
        LiveId = liveId;
    }

    public int getWatchNum() {
        return WatchNum;
    }

    public void setWatchNum(int watchNum) {
        WatchNum = watchNum;
    }

    public int getPraiseNum() {
        return PraiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        PraiseNum = praiseNum;
    }

    public int getLiveType() {
        return LiveType;
    }

    public void setLiveType(int liveType) {
        LiveType = liveType;
    }

    public int getIsHasEquipment() {
        return IsHasEquipment;
    }

    public void setIsHasEquipment(int isHasEquipment) {
        IsHasEquipment = isHasEquipment;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * Returns the raw latitude text; its setter, setOrdinateLat, is further down beside
     * setOrdinateLon.
     */
    public String getOrdinateLat() {
        return ordinateLat;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public String getflagId() {
        return flagId;
    }

    public void setflagId(String flagId) {
        this.flagId = flagId;
    }


    /**
     * Reads the isTop field; it stays false until setTop is called.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setOrdinateLat(String ordinateLat) {
        this.ordinateLat = ordinateLat;
    }

    public String getOrdinateLon() {
        return ordinateLon;
    }

    public void setOrdinateLon(String ordinateLon) {
        this.ordinateLon = ordinateLon;
    }


    /**
     * Stays 0 until set, which is none of the listed levels 1, 2 or 3, so 0 means no floating
     * window level.
     */
    public int getFloatingLevel() {
        return floatingLevel;
    }

    public void setFloatingLevel(int floatingLevel) {
        this.floatingLevel = floatingLevel;
    }

    /**
     * Despite the is prefix, this returns the int IsRecommend, 0 or 1 per its field note, so
     * compare it with a number rather than treat it as a boolean.
     */
    public int isRecommend() {
        return IsRecommend;
    }

    public void setRecommend(int recommend) {
        IsRecommend = recommend;
    }

    /**
     * Returns the int Status, 0 until set; StatusDesc holds its readable text separately.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

}
