/*
 * Singleton that runs OrganizationTask with itself as the task's callback, remembering the
 * caller's callback so it can forward results. On success it carries the previously selected
 * organization over to the new list, or else selects the first one, then caches the whole response
 * as JSON and forwards it. The cache readers and selection helpers all work from the
 * per-organization selected flag written here.
 */
package com.jh.organization.mvp;

import android.text.TextUtils;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.organization.api.OrganizationResponseDTO;
import com.jh.organization.api.OrganizationTask;
import com.jh.organization.utils.SharedPreferencesOrgUtil;
import com.jh.organizationinterface.data.OrganizationData;
import com.jh.util.GsonUtil;

public class OrganizationManager implements OrganizationCallBack {
	/**
	 * Volatile, so the unsynchronized first check in getInstance sees a fully constructed
	 * instance.
	 */
	private static volatile OrganizationManager organizationManager;
	private OrganizationManager() {
	}

	public static OrganizationManager getInstance() {
		if (organizationManager != null) {
			return organizationManager;
		}
		synchronized (OrganizationManager.class) {
			if (organizationManager == null) {
				organizationManager = new OrganizationManager();
			}
		}
		return organizationManager;
	}

	/**
	 * Holds only one callback, and each getOrganizationTask call overwrites it, so overlapping
	 * requests all report to the latest caller.
	 */
	private OrganizationCallBack mOrganizationCallBack;

	public OrganizationTask getOrganizationTask(OrganizationCallBack callBack) {
		mOrganizationCallBack = callBack;
		synchronized (OrganizationManager.class) {
			OrganizationTask organizationTask = new OrganizationTask(this, "", "");
			ConcurrenceExcutor.getInstance().executeTaskIfNotExist(organizationTask);
			return organizationTask;
		}
	}

	/**
	 * 组织接口返回后：
	 * 1.保留之前选中的组织，没有则默认选中第一个
	 * 2.缓存并回调
	 */
	@Override
	public void success(OrganizationResponseDTO response) {
		if (response != null) {
			if (response.getData() != null) {
				boolean isDefaultOrg = true;
				// Example: the old cache has "B" selected and the new list is A, B, C; B is
				// flagged and A is left alone. If the old cache has no selection, getOrganID
				// returns "", so no id matches and the first entry is chosen instead.
				String organData = SharedPreferencesOrgUtil.getInstance().getOrganizationData();
				if (!TextUtils.isEmpty(organData)) {
					OrganizationResponseDTO oldOrg = GsonUtil.parseMessage(organData, OrganizationResponseDTO.class);
					for (OrganizationData data : response.getData().getMyAppList()) {
						if(data.getInnerOrgId().equals(getOrganID(oldOrg))) {
							data.setSelect(true);
							isDefaultOrg = false;
							break;
						}
					}
				}
				//默认选中第一个
				if (response.getData().getMyAppList().size() > 0 && isDefaultOrg) {
					// An empty list leaves nothing selected.
					response.getData().getMyAppList().get(0).setSelect(true);
				}
			}
			// A response whose data is null is still cached and forwarded, just without any
			// selection step.
			String data = GsonUtil.format(response);
			SharedPreferencesOrgUtil.getInstance().saveOrganizationData(data);
			if (mOrganizationCallBack != null) {
				mOrganizationCallBack.success(response);
			}
		}
	}

	@Override
	public void fail(String error) {
		if (mOrganizationCallBack != null) {
			mOrganizationCallBack.fail(error);
		}

	}
	
	/**
	 * 获取当前选中组织的位置
	 */
	public int getPosition(OrganizationResponseDTO response){
		// Returns the first flagged index; 0 is returned both when entry 0 is selected and when
		// nothing is selected.
		if(response!=null&&response.getData()!=null){
			for(int i=0;i<response.getData().getMyAppList().size();i++){
				if(response.getData().getMyAppList().get(i).isSelect()){
					return i;
				}
			}
		}
		return 0;
	}
	
	
	/**
	 * 获取当前选中的组织ID
	 */
	public String getOrganID(OrganizationResponseDTO response){
		// Returns the id of the first flagged entry, or "" when the response, its data or any
		// selection is missing.
		if(response!=null&&response.getData()!=null){
			for(int i=0;i<response.getData().getMyAppList().size();i++){
				if(response.getData().getMyAppList().get(i).isSelect()){
					return response.getData().getMyAppList().get(i).getInnerOrgId();
				}
			}
		}
		return "";
	}

	/**
	 * 获取当前组织
	 */
	public OrganizationData getOrganizationData() {
		// Reads only the cache, never the network; returns null when the cache is empty or nothing
		// is flagged, and the last flagged entry if several are.
		String data = SharedPreferencesOrgUtil.getInstance().getOrganizationData();
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		OrganizationData organizationData = null;
		OrganizationResponseDTO response = GsonUtil.parseMessage(data, OrganizationResponseDTO.class);
		if (response != null && response.getData() != null) {
			for (OrganizationData organization : response.getData().getMyAppList()) {
				if (organization.isSelect()) {
					organizationData = organization;
				}
			}
		}
		return organizationData;
	}
}
