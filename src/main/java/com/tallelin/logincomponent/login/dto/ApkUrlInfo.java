/*
 * Carries one application release record as a serializable bean, covering names, submitter, review
 * flags, forced-update settings, publish address, start picture and version details. Every value
 * is held as a String, counts and flags included, and nothing here parses or checks it. Callers
 * that compare versions, test flags or use sizes must convert and validate the text themselves.
 * Each setter stores the given reference, and each getter returns what was last stored, or null if
 * nothing was set.
 */
package com.tallelin.logincomponent.login.dto;

import java.io.Serializable;

public class ApkUrlInfo implements Serializable {
    /**
     * Fixed at 1 so data written by an earlier build of this class can still be read after fields
     * are added or removed, with the missing ones coming back null; changing a field's type still
     * makes reading fail.
     */
    private static final long serialVersionUID = 1L;
    private String Id;
    /**
     * 应用版本标识
     */
    private String Code;
    /**
     * 应用描述
     */
    private String Desc;
    /**
     * 应用名
     */
    private String Name;
    /**
     * 数据最后修改人
     */
    private String ModifiedBy;
    /**
     * 数据最后修改时间
     */
    private String ModifiedOn;
    /**
     * 申请人标识
     */
    private String SubCode;
    private String SubId;
    /**
     * 申请人名称
     */
    private String SubName;
    /**
     * 申请时间
     */
    private String SubTime;
    /**
     * 数据变化状态
     */
    private String EntityState;
    /**
     * 版本号
     */
    private String Version;
    /**
     * 审核通过标志
     */
    private String IsValidate;
    /**
     * 是否本平台已经审核
     */
    private String IsValidated;
    /**
     * c++修改人ID
     */
    private String ModifiedId;
    /**
     * 应用标识
     */
    private String ApplicationId;
    /**
     * 更新描述
     */
    private String Description;
    /**
     * 强制更新提示内容
     */
    private String EnForceMes;
    /**
     * 是否是强制更新
     */
    private String EnForceUpdate;
    /**
     * 强制更新的最低版本
     */
    private String EnForceVesion;
    /**
     * APP风格
     */
    private String FaceStyle;
    /**
     * 应用类型
     */
    private String HostType;
    /**
     * 发布地址
     */
    private String PublishUrl;
    /**
     * 启动界面图片
     */
    private String StartPic;
    /**
     * 文件大小/字节
     */
    private String TotalBytes;
    /**
     * 升级
     */
    private String UpdateRecord;
    /**
     * 升级code
     */
    private String VersionCode;
    /**
     * 升级信息
     */
    private String VersionName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    public String getSubCode() {
        return SubCode;
    }

    public void setSubCode(String subCode) {
        SubCode = subCode;
    }

    public String getSubName() {
        return SubName;
    }

    public void setSubName(String subName) {
        SubName = subName;
    }

    public String getSubTime() {
        return SubTime;
    }

    public void setSubTime(String subTime) {
        SubTime = subTime;
    }

    public String getEntityState() {
        return EntityState;
    }

    public void setEntityState(String entityState) {
        EntityState = entityState;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getIsValidate() {
        return IsValidate;
    }

    public void setIsValidate(String isValidate) {
        IsValidate = isValidate;
    }

    /**
     * This field is separate from IsValidate despite the one-letter difference, and setting one
     * leaves the other untouched, so code checking approval must read the right field.
     */
    public String getIsValidated() {
        return IsValidated;
    }

    public void setIsValidated(String isValidated) {
        IsValidated = isValidated;
    }

    public String getSubId() {
        return SubId;
    }

    public void setSubId(String subId) {
        SubId = subId;
    }

    public String getModifiedId() {
        return ModifiedId;
    }

    public void setModifiedId(String modifiedId) {
        ModifiedId = modifiedId;
    }

    public String getApplicationId() {
        return ApplicationId;
    }

    public void setApplicationId(String applicationId) {
        ApplicationId = applicationId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getEnForceMes() {
        return EnForceMes;
    }

    public void setEnForceMes(String enForceMes) {
        EnForceMes = enForceMes;
    }

    /**
     * Returned as text, so deciding whether an update is forced means comparing this string; a
     * null result means the value was never set.
     */
    public String getEnForceUpdate() {
        return EnForceUpdate;
    }

    public void setEnForceUpdate(String enForceUpdate) {
        EnForceUpdate = enForceUpdate;
    }

    /**
     * The field, getter and setter all spell Vesion, so any reflection-based mapper sees the
     * property under that spelling, and renaming any of them changes the name it is matched by.
     */
    public String getEnForceVesion() {
        return EnForceVesion;
    }

    public void setEnForceVesion(String enForceVesion) {
        EnForceVesion = enForceVesion;
    }

    public String getFaceStyle() {
        return FaceStyle;
    }

    public void setFaceStyle(String faceStyle) {
        FaceStyle = faceStyle;
    }

    public String getHostType() {
        return HostType;
    }

    public void setHostType(String hostType) {
        HostType = hostType;
    }

    /**
     * Stored as given; nothing here checks that it is a usable address.
     */
    public String getPublishUrl() {
        return PublishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        PublishUrl = publishUrl;
    }

    public String getStartPic() {
        return StartPic;
    }

    public void setStartPic(String startPic) {
        StartPic = startPic;
    }

    /**
     * Byte count held as text; parse it into a long, since an int stops at 2147483647 and a size
     * such as 3000000000 bytes would overflow it.
     */
    public String getTotalBytes() {
        return TotalBytes;
    }

    public void setTotalBytes(String totalBytes) {
        TotalBytes = totalBytes;
    }

    public String getUpdateRecord() {
        return UpdateRecord;
    }

    public void setUpdateRecord(String updateRecord) {
        UpdateRecord = updateRecord;
    }

    /**
     * Kept as text, so comparing two codes as strings puts "10" before "9"; convert both to
     * numbers before deciding which release is newer.
     */
    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

}
