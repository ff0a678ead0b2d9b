/*
 * Holds the nested data behind a map screen response as plain mutable objects, with no logic
 * beyond accessors and one constructor. The outer object carries a success flag, a title, a
 * boolean flag and one ContentBean. ContentBean holds one DemoAreaInfoBean describing an area, a
 * map id, a NearFilterData and a list of MapAnnotationInfoListBean groups. Each group carries
 * counts, a data type, MapBodyStatisBean name/count pairs and MapAnnotationListBean points; each
 * point carries coordinates, icons, task states, HandleUserList handlers and links between
 * aggregated parent and child points. Every getter returns the stored reference itself, and no
 * field has an initializer, so anything not set stays null, 0 or false.
 */
package com.jh.liveinterface.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level wrapper. A fresh instance reports IsSuccess as false and Content as null until the
 * setters run, so readers should check both before walking into the nested beans.
 */
public class ChangeMapCommonData{
	
	private ContentBean Content;
	/**
	 * Read through isIsSuccess because the field itself begins with Is; under the JavaBeans naming
	 * rule that getter, together with setIsSuccess, still maps to a property named isSuccess.
	 */
	private boolean IsSuccess;
	/**
	 * Unlike its neighbours, this field starts in lower case, and its accessors isZhongheti and
	 * setZhongheti expose it as a property named zhongheti, without the is prefix.
	 */
	private boolean isZhongheti;
	private String detailTitle;

	public boolean isZhongheti() {
		return isZhongheti;
	}
	public void setZhongheti(boolean zhongheti) {
		isZhongheti = zhongheti;
	}
	public String getDetailTitle() {
		return detailTitle;
	}
	public void setDetailTitle(String detailTitle) {
		this.detailTitle = detailTitle;
	}
	public ContentBean getContent() {
		return Content;
	}
	public void setContent(ContentBean contentBean) {
		Content = contentBean;
	}

	public boolean isIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}
	/**
	 * Payload of the response. Each of its four fields is independent and may be null, because no
	 * constructor or check here requires any of them.
	 */
	public static class ContentBean {
		private DemoAreaInfoBean DemoAreaInfo;
		/**
		 * The list reference is stored and returned unchanged, so adding to the list obtained from
		 * getMapAnnotationInfoList also changes the list held by this bean.
		 */
		private List<MapAnnotationInfoListBean> MapAnnotationInfoList;
		private String MapId;

		/**
		 * NearFilterData is resolved without an import, so it comes from this same package; this
		 * bean only stores and returns the reference.
		 */
		private NearFilterData StoreFilter;

		public DemoAreaInfoBean getDemoAreaInfo() {
			return DemoAreaInfo;
		}

		public NearFilterData getStoreFilter() {
			return StoreFilter;
		}

		public void setStoreFilter(NearFilterData storeFilter) {
			StoreFilter = storeFilter;
		}

		public void setDemoAreaInfo(DemoAreaInfoBean demoAreaInfo) {
			DemoAreaInfo = demoAreaInfo;
		}

		public String getMapId() {
			return MapId;
		}

		public void setMapId(String mapId) {
			MapId = mapId;
		}

		public List<MapAnnotationInfoListBean> getMapAnnotationInfoList() {
			return MapAnnotationInfoList;
		}

		public void setMapAnnotationInfoList(
				List<MapAnnotationInfoListBean> mapAnnotationInfoList) {
			MapAnnotationInfoList = mapAnnotationInfoList;
		}
	}

	/**
	 * Describes one area shown on the map: codes, names, address, remark, a DrawPoints value kept
	 * as an unparsed String, and image and video lists. Fields are declared in scattered places
	 * among the methods, but in Java declaration order has no effect on how they behave.
	 */
	public static class DemoAreaInfoBean {
		private String Address;
		private String AreaCode;
		private String AreaName;
		private String BusTime;
		private String DemoName;

		private String ParentAreaCode;  // 父级区划编码
		/**
		 * Primitive double, so an unset distance reads as 0.0 and cannot be told apart from a real
		 * zero.
		 */
		private double Distance;  //  区域 中心点距离
		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		private String Id;
		public String getAreaCode() {
			return AreaCode;
		}

		public void setAreaCode(String areaCode) {
			AreaCode = areaCode;
		}

		public String getDemoName() {
			return DemoName;
		}

		public void setDemoName(String demoName) {
			DemoName = demoName;
		}

		public String getBusTime() {
			return BusTime;
		}

		public void setBusTime(String busTime) {
			BusTime = busTime;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
		}

		public String getAreaName() {
			return AreaName;
		}

		public void setAreaName(String areaName) {
			AreaName = areaName;
		}

		public String getDrawPoints() {
			return DrawPoints;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}

		/**
		 * ImgUrl and VideoUrl both hold UrlBean key/value pairs, and the list reference passes
		 * through unchanged in both directions.
		 */
		public List<UrlBean> getImgUrl() {
			return ImgUrl;
		}

		public void setImgUrl(List<UrlBean> imgUrl) {
			ImgUrl = imgUrl;
		}

		public List<UrlBean> getVideoUrl() {
			return VideoUrl;
		}

		public void setVideoUrl(List<UrlBean> videoUrl) {
			VideoUrl = videoUrl;
		}

		private String DrawPoints;
		private String Remark;
		private List<UrlBean> ImgUrl;
		private List<UrlBean> VideoUrl;

		public void setDrawPoints(String drawPoints) {
			DrawPoints = drawPoints;
		}

		public String getParentAreaCode() {
			return ParentAreaCode;
		}

		public void setParentAreaCode(String parentAreaCode) {
			ParentAreaCode = parentAreaCode;
		}

		public double getDistance() {
			return Distance;
		}

		public void setDistance(double distance) {
			Distance = distance;
		}
	}


	/**
	 * One group of map points, holding three separate counters, a numeric MapDataType and the
	 * points themselves. Nothing here keeps Count, TotalCount or DeviceCount in step with the size
	 * of MapAnnotationList, so each returns exactly what was last set.
	 */
	public static class MapAnnotationInfoListBean {
		private int Count;
		private int TotalCount;
		private int DeviceCount;
		private int MapDataType;
		/**
		 * Name/count statistics attached to this group, held as MapBodyStatisBean entries.
		 */
		private List<MapBodyStatisBean> MapBodyStatis;
		public int getTotalCount() {
			return TotalCount;
		}

		public void setTotalCount(int totalCount) {
			TotalCount = totalCount;
		}

		public int getDeviceCount() {
			return DeviceCount;
		}

		public void setDeviceCount(int deviceCount) {
			DeviceCount = deviceCount;
		}

		public int getMapDataType() {
			return MapDataType;
		}

		public List<MapBodyStatisBean> getMapBodyStatis() {
			return MapBodyStatis;
		}

		public void setMapBodyStatis(List<MapBodyStatisBean> mapBodyStatis) {
			MapBodyStatis = mapBodyStatis;
		}

		public void setMapDataType(int mapDataType) {
			MapDataType = mapDataType;
		}

		public int getCount() {
			return Count;
		}

		public void setCount(int count) {
			Count = count;
		}

		public List<MapAnnotationListBean> getMapAnnotationList() {
			return MapAnnotationList;
		}

		public void setMapAnnotationList(
				List<MapAnnotationListBean> mapAnnotationList) {
			MapAnnotationList = mapAnnotationList;
		}

		/**
		 * A group whose list was never set returns null here rather than an empty list, so callers
		 * that iterate it should guard against null.
		 */
		private List<MapAnnotationListBean> MapAnnotationList;
	}

	/**
	 * One map point. Most fields pair with a plain getter and setter, but several accessors differ
	 * from their field names: getCheckID reads CheckId, isAIViolation and getAIViolation both read
	 * IsAIViolation, and isShowLogo, isRiskLogo and isLoadEffect drop the Is prefix of their
	 * fields.
	 */
	public static class MapAnnotationListBean {
		/**
		 * The bean property here is checkID, with upper-case ID, while the backing field is
		 * CheckId.
		 */
		public String getCheckID() {
			return CheckId;
		}

		public void setCheckID(String checkID) {
			CheckId = checkID;
		}

		public String getProcessBegintime() {
			return ProcessBegintime;
		}

		public void setProcessBegintime(String processBegintime) {
			ProcessBegintime = processBegintime;
		}

		public String getCheckResults() {
			return CheckResults;
		}

		public void setCheckResults(String checkResults) {
			CheckResults = checkResults;
		}

		public String getProcessStatus() {
			return ProcessStatus;
		}

		public void setProcessStatus(String processStatus) {
			ProcessStatus = processStatus;
		}

		private String CheckId;
		private String ProcessBegintime;
		private String CheckResults;
		private String ProcessStatus;
		private String MarkId; // 彩云地图-打点(MarkId)

		public String getMarkId() {
			return MarkId;
		}

		public void setMarkId(String markId) {
			MarkId = markId;
		}

		/**
		 * Returns the same value as getAIViolation further down; the two getters cannot diverge,
		 * because both read IsAIViolation.
		 */
		public boolean isAIViolation() {
			return IsAIViolation;
		}

		/**
		 * Primitive overload. A second overload taking Boolean appears below, and a call with a
		 * literal true or false selects this one.
		 */
		public void setAIViolation(boolean AIViolation) {
			IsAIViolation = AIViolation;
		}

		private boolean IsAIViolation; //彩云地图-打点是否存在AI违规报警 (IsAIViolation)
		/**
		 * The field shares its name with the nested HandleUserList class. Java keeps variable
		 * names and type names apart, so HandleUserList in a type position still means the class.
		 */
		private List<HandleUserList> HandleUserList;

		public List<HandleUserList> getHandleUserList() {
			return HandleUserList;
		}

		public void setHandleUserList(List<HandleUserList> handleUserList) {
			HandleUserList = handleUserList;
		}

		public String getShuZiIcon() {
			return ShuZiIcon;
		}

		public void setShuZiIcon(String shuZiIcon) {
			ShuZiIcon = shuZiIcon;
		}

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
		 * Typed as ArrayList rather than List, so callers must pass an ArrayList to setChilds; a
		 * value declared only as List will not compile here.
		 */
		public ArrayList<String> getChilds() {
			return Childs;
		}

		public void setChilds(ArrayList<String> childs) {
			Childs = childs;
		}

		public String getIconSize() {
			return IconSize;
		}

		public void setIconSize(String iconSize) {
			IconSize = iconSize;
		}

		public String getFormId() {
			return FormId;
		}

		public void setFormId(String formId) {
			FormId = formId;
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


		private String ShuZiIcon;
		/**
		 * Public, so it can be read or replaced directly as well as through getMarkColor and
		 * setMarkColor; both paths touch the same field.
		 */
		public String MarkColor;// 标注的默认图标颜色(MarkColor)
		private String CurrentHandler;//处理人
		private String Currbegintime; // 标注当前处理人的开始时间(CurrBeginTime)
		private String Currendtime; //标注当前处理人的结束时间(CurrEndTime)
		/**
		 * Defaults to 0 when never set, which lies outside the range listed beside it, so a 0 here
		 * means the field was never given a value, not one of the listed states.
		 */
		private int Currtaskstatus;//点位所关联的最后一个任务节点状态--未开始=1---进行中=2---已完成=3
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
		 * Alternative getter for IsAIViolation with a get prefix; it returns the same primitive
		 * boolean as isAIViolation.
		 */
		public boolean getAIViolation() {
			return IsAIViolation;
		}

		/**
		 * Boxed overload. The Boolean is unboxed on assignment, so passing null throws
		 * NullPointerException instead of storing false. A call with a Boolean variable selects
		 * this overload over the primitive one.
		 */
		public void setAIViolation(Boolean aIViolation) {
			IsAIViolation = aIViolation;
		}

		public String getAIViolationUrl() {
			return AIViolationUrl;
		}

		public void setAIViolationUrl(String aIViolationUrl) {
			AIViolationUrl = aIViolationUrl;
		}
		/**
		 * Public, like MarkColor, so the getter and setter are not the only way to read or change
		 * it.
		 */
		public String Communititycode;


		public String getCommunititycode() {
			return Communititycode;
		}

		public void setCommunititycode(String communititycode) {
			Communititycode = communititycode;
		}

		/**
		 * Boxed Double, so unlike the int and double fields it is null rather than 0 when never
		 * set. Unboxing it into a primitive double without a null check throws
		 * NullPointerException.
		 */
		private Double RecommendScore;


		public String getNumberInfo() {
			return NumberInfo;
		}

		public void setNumberInfo(String numberInfo) {
			NumberInfo = numberInfo;
		}

		public int getStatus() {
			return Status;
		}

		public void setStatus(int status) {
			Status = status;
		}

		public String getBigIcon() {
			return BigIcon;
		}

		public void setBigIcon(String bigIcon) {
			BigIcon = bigIcon;
		}

		public String getSmallIcon() {
			return SmallIcon;
		}

		public void setSmallIcon(String smallIcon) {
			SmallIcon = smallIcon;
		}

		public String getSelectIcon() {
			return SelectIcon;
		}

		public void setSelectIcon(String selectIcon) {
			SelectIcon = selectIcon;
		}

		public int getProportion() {
			return Proportion;
		}

		public void setProportion(int proportion) {
			Proportion = proportion;
		}

		public int getOperateType() {
			return OperateType;
		}

		public void setOperateType(int operateType) {
			OperateType = operateType;
		}

		public String getStoreSecTypeId() {
			return StoreSecTypeId;
		}

		public void setStoreSecTypeId(String storeSecTypeId) {
			StoreSecTypeId = storeSecTypeId;
		}

		public int getJumpPageType() {
			return JumpPageType;
		}

		public void setJumpPageType(int jumpPageType) {
			JumpPageType = jumpPageType;
		}

		public int getIsRecommend() {
			return IsRecommend;
		}

		public void setIsRecommend(int isRecommend) {
			IsRecommend = isRecommend;
		}

		public boolean isShowLogo() {
			return IsShowLogo;
		}

		public void setShowLogo(boolean showLogo) {
			IsShowLogo = showLogo;
		}

		public String getLogoBackImage() {
			return LogoBackImage;
		}

		public void setLogoBackImage(String logoBackImage) {
			LogoBackImage = logoBackImage;
		}

		private String NumberInfo;
		private String TimeInfo;
		private String RestaurantType;
		private int Status;
		private String BigIcon;
		private String SmallIcon;
		private String SelectIcon;
		private int Proportion;
		private int OperateType;

		private String StoreSecTypeId;
		private int JumpPageType;
		private int IsRecommend;
		private String OpenUrl;
		private boolean IsRiskLogo;
		private boolean IsShowLogo;

		public String getTimeInfo() {
			return TimeInfo;
		}

		public void setTimeInfo(String timeInfo) {
			TimeInfo = timeInfo;
		}

		public String getEntityTypeCode() {
			return EntityTypeCode;
		}

		/**
		 * Only a getter reads this field, and a value passed to setEntityTypeCode never reaches
		 * it, so a point built through the setters alone returns null from getEntityTypeCode.
		 */
		private String EntityTypeCode;
		private String AppId;
		/**
		 * Longitude and Latitude are primitive doubles, so a point whose coordinates were never
		 * set sits at 0.0, 0.0 rather than being marked as missing.
		 */
		private double Longitude;
		private double Latitude;
		private String AnnotationId;
		private String LiveId;
		private int WatchNum;
		private int IsHasEquipment;
		private int PraiseNum;
		private int LiveType;

		public String getAppId() {
			return AppId;
		}

		public void setAppId(String appId) {
			AppId = appId;
		}

		public String getAnnotationId() {
			return AnnotationId;
		}

		public void setAnnotationId(String annotationId) {
			AnnotationId = annotationId;
		}

		public double getLongitude() {
			return Longitude;
		}

		public void setLongitude(double longitude) {
			Longitude = longitude;
		}

		public double getLatitude() {
			return Latitude;
		}

		public void setLatitude(double latitude) {
			Latitude = latitude;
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

		public String getOpenUrl() {
			return OpenUrl;
		}

		public void setOpenUrl(String openUrl) {
			OpenUrl = openUrl;
		}

		public boolean isRiskLogo() {
			return IsRiskLogo;
		}

		public void setRiskLogo(boolean riskLogo) {
			IsRiskLogo = riskLogo;
		}

		private String LogoBackImage;
		private String MarkFillColor;// 标注的填充颜色(MarkFillColor)
		private String AnnotationCode;// 彩云地图-打点(AnnotationCode)
		private String MarkPosition; //标注的打点位置(MarkPosition)
		private String Pointtype;
		private int MarkType;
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
		private String Iamaggpoint;//该点位为聚合点位，传1
		private String Isggpoint;//该点位为子点位，传1
		private String Aggpointid;//子点位的主点位ID
		private ArrayList<String> Childs;//子点位id
		private String IconSize;//地图覆盖物size 分为大中小：自取大=1 中=2 小=3
		private String FormId;//关联表单id
		private String SubTime;//提交时间
		private String SubName;//姓名
		private String Duration;//赋值翻译后的值
		private String Finishtime;//结束时间
		private String StatusDesc;//状态翻译后的值
		/**
		 * Unset, this reads 0, which matches none of the codes 1 to 6 listed beside it.
		 */
		private int	Lasttaskstatus;//任务状态 1-创建/待审批 2-审批拒绝 3-审批通过 4-处理中/已签收 5-处理完成 6-超时

		private String AIViolationUrl; //彩云地图-打点AI违规报警对应的URL(AIViolationUrl)
		/**
		 * SelectType and the IsLoadEffect flag below are exposed as the selectType and loadEffect
		 * properties; the flag's accessors drop the Is prefix of its field.
		 */
		private int SelectType;
		private boolean IsLoadEffect;//是否需要加载动画效果


		public boolean isLoadEffect() {
			return IsLoadEffect;
		}

		public void setLoadEffect(boolean loadEffect) {
			IsLoadEffect = loadEffect;
		}

		public int getSelectType() {
			return SelectType;
		}

		public void setSelectType(int selectType) {
			SelectType = selectType;
		}

		public int getPopType() {
			return PopType;
		}

		public void setPopType(int popType) {
			PopType = popType;
		}

		private int PopType;   // 1 POP弹窗;2 POP弹窗+筛选跳转 ;3 筛选跳转
		private String IsOldBrand; // 老品牌
		/**
		 * Although the comment beside it speaks of 1 or 0, the field is a String, so callers must
		 * compare its text with equals rather than test it numerically; the same holds for
		 * IsCanUseConsumerCoupon below.
		 */
		private String IsCanUseCoupon; //彩云地图-是否支持云小票 1或者0
		private String IsCanUseConsumerCoupon; //彩云地图-是否支持消费券 1或者0

		public String getIsOldBrand() {
			return IsOldBrand;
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

		private String IsGroupMeals; // 满减达饭

		private String Remark;
		private String Address;

		private String EmImage;
		private String EmName;
		/**
		 * A String here, while DemoAreaInfoBean keeps its Distance as a double. Nothing converts
		 * between the two, so each bean keeps whatever form it was given.
		 */
		private String Distance;
		private String EmArea;
		private String Level;
		private String EmType;

		/**
		 * Boxed like RecommendScore, so it is null until set and throws NullPointerException if
		 * unboxed while still null.
		 */
		private Double WarningScore;
		private String ApplicationId;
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

		public Double getWarningScore() {
			return WarningScore;
		}

		public void setWarningScore(Double warningScore) {
			WarningScore = warningScore;
		}




		public String getCyMobileUrl() {
			return CyMobileUrl;
		}

		public void setCyMobileUrl(String cyMobileUrl) {
			CyMobileUrl = cyMobileUrl;
		}

		private String CyMobileUrl;

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}

		public String getEmImage() {
			return EmImage;
		}

		public void setEmImage(String emImage) {
			EmImage = emImage;
		}

		public String getEmName() {
			return EmName;
		}

		public void setEmName(String emName) {
			EmName = emName;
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

		// Intentionally ignores the value; EntityTypeCode is only filled during deserialization
		public void setEntityTypeCode(String entityTypeCode) {
		}

	}

	/**
	 * Name/count pair for one statistic in a group; MapBodyCount reads 0 and MapBodyName null
	 * until they are set.
	 */
	public static class MapBodyStatisBean {
		public int getMapBodyCount() {
			return MapBodyCount;
		}

		public void setMapBodyCount(int mapBodyCount) {
			MapBodyCount = mapBodyCount;
		}

		public String getMapBodyName() {
			return MapBodyName;
		}

		public void setMapBodyName(String mapBodyName) {
			MapBodyName = mapBodyName;
		}

		private int MapBodyCount;
		private String MapBodyName;
	}

	/**
	 * Key/value pair used for the image and video lists of DemoAreaInfoBean; both parts are plain
	 * strings, with no format check.
	 */
	public static class UrlBean {
		private String Value;
		private String Key;

		public String getValue() {
			return Value;
		}

		public void setValue(String value) {
			Value = value;
		}

		public String getKey() {
			return Key;
		}

		public void setKey(String key) {
			Key = key;
		}
	}

	/**
	 * Holds one handler's id, name and phone for a map point; the setters can change each part
	 * after construction.
	 */
	public static class HandleUserList {
		private String UserId;
		private String UserName;
		private String UserPhone;

		/**
		 * Declaring this constructor removes Java's implicit no-argument constructor, so every
		 * instance must be created with all three values, any of which may be null because none is
		 * checked.
		 */
		public HandleUserList(String userId, String userName, String userPhone) {
			UserId = userId;
			UserName = userName;
			UserPhone = userPhone;
		}

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String userId) {
			UserId = userId;
		}

		public String getUserName() {
			return UserName;
		}

		public void setUserName(String userName) {
			UserName = userName;
		}

		public String getUserPhone() {
			return UserPhone;
		}

		public void setUserPhone(String userPhone) {
			UserPhone = userPhone;
		}


	}
}
