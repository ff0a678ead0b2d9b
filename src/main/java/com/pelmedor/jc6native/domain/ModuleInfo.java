/*
 * Data holder for one module: its id, name, URL, picture URL, child modules, type, and edit and
 * hidden flags. It can be serialized.
 */
package com.pelmedor.jc6native.domain;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ModuleInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	private String moduId ; //模块ID
	 private String moduName ;//模块名称
	 private String moduUrl ;//模块URL
	 private String moduPic ;//模块图片url
	 private List<ModuleInfo> sonModule ;//模块的子模块
	 private int type;//模块类型
	 private boolean isEdit;//是否在编辑状态，默认不在编辑状态下
	 private boolean isNoShow;//此模块是否不显示
	 
	
	 
	 public boolean isEdit() {
		return isEdit;
	}
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
	public boolean isNoShow() {
		return isNoShow;
	}
	public void setNoShow(boolean isNoShow) {
		this.isNoShow = isNoShow;
	}
	public String getModuId() {
		return moduId;
	}
	public void setModuId(String id) {
		this.moduId = id;
	}
	public String getModuName() {
		return moduName;
	}
	public void setModuName(String moduName) {
		this.moduName = moduName;
	}
	public String getModuUrl() {
		return moduUrl;
	}
	public void setModuUrl(String moduUrl) {
		this.moduUrl = moduUrl;
	}
	public String getModuPic() {
		return moduPic;
	}
	public void setModuPic(String moduPic) {
		this.moduPic = moduPic;
	}
	public List<ModuleInfo> getSonModule() {
		return sonModule;
	}
	public void setSonModule(List<ModuleInfo> sonModule) {
		this.sonModule = sonModule;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Two modules are equal when their names match. Otherwise the check falls back to Object
	 * identity, so id, URL and picture play no part in equality.
	 */
	@Override
	public boolean equals(Object o) {
		ModuleInfo info = (ModuleInfo)o;
		if(moduName.equals(info.getModuName()))
			return true;
		return super.equals(o);
	}
	/**
	 * Hashes the name only, giving 0 when it is null. This keeps objects with equal names in the
	 * same hash bucket, which matches equals.
	 */
	@Override
	public int hashCode() {
		return moduName == null ? 0 : moduName.hashCode();
	}
	/**
	 * Returns true when the name, id, URL or picture URL differs from the given module. id, URL
	 * and picture are compared with Objects.equals, so two nulls count as unchanged. type, the
	 * flags and sonModule are not compared.
	 */
	public boolean isChange(ModuleInfo info){

		return !moduName.equals(info.getModuName())||!Objects.equals(moduId, info.getModuId())||!Objects.equals(moduUrl, info.getModuUrl())||
				!Objects.equals(moduPic, info.getModuPic());
		
	}
}
