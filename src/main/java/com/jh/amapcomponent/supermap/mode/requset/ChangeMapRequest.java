/*
 * Request bean that carries the map's current view and the filters to apply to it. The view is
 * given by map id, zoom level, centre and viewport corners; the filters are search text, code,
 * store ids, risk type, elevator companies and grouped field filters, along with the user and
 * organisation identity. Callers fill it through setters and pass it on. It extends MapBaseRequest
 * and adds no logic of its own, so the setters can be called in any order. The nested static
 * classes describe the entries of the list-valued fields.
 */
package com.jh.amapcomponent.supermap.mode.requset;

import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.liveinterface.dto.NearFilterData;

import java.io.Serializable;
import java.util.List;

/**
 * The fields carry no serialization annotations, so a serializer that maps fields by name would
 * write the keys exactly as spelled here, with their leading capitals and underscores. Renaming a
 * field would therefore change the key that is sent.
 */
public class ChangeMapRequest extends MapBaseRequest implements Serializable {
    private String AnnotationId;//	标点唯一Id
    private String StoreSecTypeId; //场所二级类型Id
    private String SearchText; //模糊搜索绑定数据
    private String Code; //按编码查本地应用场景下数据
    private String MapId;	//地图Id
    /**
     * Primitive fields such as this one start at 0, or 0.0 for the doubles, when no setter is
     * called. An unset level or coordinate cannot be told apart from a real zero, so a caller that
     * forgets to set the location sends the point (0.0, 0.0).
     */
    private int Level;	//地图当前级别
    private int ClientType;//		int	客户端类型
    private int MapType; //		int	地图应用类型
    private double LocationLon;	//		double	数据经度
    private double LocationLat;	//		double	数据纬度
    private double CenterLon;	//		double	当前地图中心点经度
    private double CenterLat;	//		double	当前地图中心点纬度
    /**
     * The setters store the four corner values as given without any range or ordering check. The
     * caller must supply a southwest corner whose longitude and latitude are at or below the
     * northeast corner's for the box to describe the visible area.
     */
    private double SouthwestLon;	//		double	当前地图视角左下角经度
    private double SouthwestLat;	//		double	当前地图视角左下角纬度
    private double NortheastLon;	//		double	当前地图视角右上角经度
    private double NortheastLat;	//		double	当前地图视角右上角纬度
    private String RoleId;//		string	当前登录用户Id
    /**
     * Unlike RoleId, the role is held here as an int and reads 0 when it is not set.
     */
    private int RoleType;
    private String OrgId;//		string	地图当前机构Id
    /**
     * Entries reuse a nested bean type from the CategoryMapData response, so this request can
     * carry back the data types a category response supplied. Any change to that response class
     * also changes the shape of this request.
     */
    private List<CategoryMapData.ContentBean.MapInfoListBean.MapDataTypeInfoListBean> MapDataTypeInfoList;
    private String MapDataRange;
    /**
     * Each entry groups values for one data field, as defined by FiltrateListBean below. A null
     * list and an empty list are stored as they are, with no normalising between them.
     */
    private List<FiltrateListBean> FiltrateList;
    private NearFilterData StoreFilter;
    private String RiskType;
    /**
     * The store ids are kept in the order the caller supplied them; duplicates are not removed.
     */
    private List<String> StoreIds;
    private String RoleName;
    private List<ElevatorCompanyListBean> ElevatorCompanyList;
    private String ShuZiVersionNum;

    public String getShuZiVersionNum() {
        return ShuZiVersionNum;
    }

    public void setShuZiVersionNum(String shuZiVersionNum) {
        ShuZiVersionNum = shuZiVersionNum;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public void setRiskType(String riskType) {
        RiskType = riskType;
    }

    public String getRiskType() {
        return RiskType;
    }

    public NearFilterData getStoreFilter() {
        return StoreFilter;
    }

    public void setStoreFilter(NearFilterData storeFilter) {
        StoreFilter = storeFilter;
    }

    public String getAnnotationId() {
        return AnnotationId;
    }

    public void setAnnotationId(String annotationId) {
        AnnotationId = annotationId;
    }

    public String getStoreSecTypeId() {
        return StoreSecTypeId;
    }

    public void setStoreSecTypeId(String storeSecTypeId) {
        StoreSecTypeId = storeSecTypeId;
    }

    public List<ElevatorCompanyListBean> getElevatorCompanyList() {
        return ElevatorCompanyList;
    }

    public void setElevatorCompanyList(List<ElevatorCompanyListBean> elevatorCompanyList) {
        ElevatorCompanyList = elevatorCompanyList;
    }

    public String getMapId() {
        return MapId;
    }

    public void setMapId(String mapId) {
        MapId = mapId;
    }

    public String getSearchText() {
        return SearchText;
    }

    public void setSearchText(String searchText) {
        SearchText = searchText;
    }

    /**
     * List getters return the stored list itself and the setters keep the caller's reference.
     * Adding to or clearing a list after setting it changes what this request carries.
     */
    public List<String> getStoreIds() {
        return StoreIds;
    }

    public void setStoreIds(List<String> storeIds) {
        StoreIds = storeIds;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public int getMapType() {
        return MapType;
    }

    public void setMapType(int mapType) {
        MapType = mapType;
    }

    public double getLocationLon() {
        return LocationLon;
    }

    public void setLocationLon(double locationLon) {
        LocationLon = locationLon;
    }

    public double getLocationLat() {
        return LocationLat;
    }

    public void setLocationLat(double locationLat) {
        LocationLat = locationLat;
    }

    public double getCenterLon() {
        return CenterLon;
    }

    public void setCenterLon(double centerLon) {
        CenterLon = centerLon;
    }

    public double getCenterLat() {
        return CenterLat;
    }

    public void setCenterLat(double centerLat) {
        CenterLat = centerLat;
    }

    public double getSouthwestLon() {
        return SouthwestLon;
    }

    public void setSouthwestLon(double southwestLon) {
        SouthwestLon = southwestLon;
    }

    public double getSouthwestLat() {
        return SouthwestLat;
    }

    public void setSouthwestLat(double southwestLat) {
        SouthwestLat = southwestLat;
    }

    public double getNortheastLon() {
        return NortheastLon;
    }

    public void setNortheastLon(double northeastLon) {
        NortheastLon = northeastLon;
    }

    public double getNortheastLat() {
        return NortheastLat;
    }

    public void setNortheastLat(double northeastLat) {
        NortheastLat = northeastLat;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    public int getClientType() {
        return ClientType;
    }

    public void setClientType(int clientType) {
        ClientType = clientType;
    }

    public int getRoleType() {
        return RoleType;
    }

    public void setRoleType(int roleType) {
        RoleType = roleType;
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public List<CategoryMapData.ContentBean.MapInfoListBean.MapDataTypeInfoListBean> getMapDataTypeInfoList() {
        return MapDataTypeInfoList;
    }

    public void setMapDataTypeInfoList(List<CategoryMapData.ContentBean.MapInfoListBean.MapDataTypeInfoListBean> mapDataTypeInfoList) {
        MapDataTypeInfoList = mapDataTypeInfoList;
    }

    public List<FiltrateListBean> getFiltrateList() {
        return FiltrateList;
    }

    public void setFiltrateList(List<FiltrateListBean> filtrateList) {
        FiltrateList = filtrateList;
    }

    public String getMapDataRange() {
        return MapDataRange;
    }

    public void setMapDataRange(String mapDataRange) {
        MapDataRange = mapDataRange;
    }
    /**
     * One filter group: a column data type and a field name, plus the list of values for that
     * field. Each value comes with its own level in FiltrateItemListBean.
     */
    public static class FiltrateListBean {
        private String Column_DataType;
        private String Data_FieldName;
        private List<FiltrateItemListBean> Filtrate_ItemList;

        public String getData_FieldName() {
            return Data_FieldName;
        }
        public String getColumn_DataType() {
            return Column_DataType;
        }

        public void setColumn_DataType(String columnDataType) {
            Column_DataType = columnDataType;
        }

        public void setData_FieldName(String dataFieldName) {
            Data_FieldName = dataFieldName;
        }

        public List<FiltrateItemListBean> getFiltrate_ItemList() {
            return Filtrate_ItemList;
        }

        public void setFiltrate_ItemList(List<FiltrateItemListBean> filtrateItemList) {
            Filtrate_ItemList = filtrateItemList;
        }
    }
    /**
     * One elevator company entry as an id, a display name and a numeric company type. The company
     * type defaults to 0 when it is not set.
     */
    public static class ElevatorCompanyListBean {

        private String Id;
        private String Name;
        private int CompanyType;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getCompanyType() {
            return CompanyType;
        }

        public void setCompanyType(int companyType) {
            CompanyType = companyType;
        }
    }
    /**
     * One value inside a filter group. The level is an int and reads 0 when it is not set.
     */
    public static class FiltrateItemListBean {
        private String Data_FieldData;
        private int Data_Level;

        public String getData_FieldData() {
            return Data_FieldData;
        }

        public void setData_FieldData(String dataFieldData) {
            Data_FieldData = dataFieldData;
        }

        public int getData_Level() {
            return Data_Level;
        }

        public void setData_Level(int dataLevel) {
            Data_Level = dataLevel;
        }
    }
}
