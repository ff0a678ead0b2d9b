/*
 * Keeps the JC6 module lists per function mode, both in memory and in serialized per-user files,
 * and turns them into flat display lists. Raw lists live in map and are read from or written to
 * files named "jc6_" plus the user id plus the mode; changeList flattens them into mapResult and
 * stamps display types on the same ModuleInfo objects. saveModule persists a new list, caches it
 * and posts a LayoutEvent with the flattened result. In edit mode, changeItemLocation reorders the
 * office display list, saveNewMap folds that order back into the parents, saveLocalModule writes
 * it out and cancleLocalModule reloads the file. The instance also holds image path prefixes and
 * the red-dot data.
 */
package com.pelmedor.jc6native.model;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.eventControler.EventControler;
import com.pelmedor.jc6native.domain.GetTurnsFigureAndPgCtIcnLnkDto;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.event.LayoutEvent;
import com.pelmedor.jc6native.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：JC6缓存数据类，页面数据的内存缓存
 */
public class ViewDataCache{
	// 唯一实例
	private static volatile ViewDataCache mViewDataCache = null;	
	// 红点数据
	private GetTurnsFigureAndPgCtIcnLnkDto dto;
	// 办公模块展示类型
	private int type = -1;
	// 本地数据 key1-办公 key3-个人 value -> 数据集合
	private Map<Integer, List<ModuleInfo>> map = new HashMap<Integer, List<ModuleInfo>>();
	// 转换后的展示数据 key1-办公 key3-个人
	private Map<Integer, List<ModuleInfo>> mapResult = new HashMap<Integer, List<ModuleInfo>>();
	// 文件路径 
	private File filePath = null;  
	// 是否进入编辑模式
	private boolean isEdit;
	/**
	 * Set by a successful changeItemLocation and cleared by saveNewMap or cancleLocalModule; it
	 * makes saveLocalModule() fold the reordered display list into map before writing.
	 */
	private boolean isChangeLocation = false;
	
	private ViewDataCache(){
		super();
		// 获取程序文件夹
		filePath =  AppSystem.getInstance().getContext().getFilesDir(); 
	}
	
	/**
	 * 单例实现，获取实例
	 * @return
	 */
	public static ViewDataCache getInstance(){
		// Double-checked locking; the volatile field keeps a half-built instance from being seen
		// by another thread.
		if (mViewDataCache == null){
			synchronized(ViewDataCache.class){
				if(mViewDataCache== null){
					mViewDataCache = new ViewDataCache();
				}
			}
		}
		return mViewDataCache;
	}
	
	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	// 在展示类型2和3之间切换
	public synchronized void saveOfficeType(){
	    // Any value other than 2 becomes 2, including -1 when the stored type has not been read
	    // yet.
	    if(type == 2){
	        type = 3;
	    }else{
	        type = 2;
	    }
	    SharedPreferencesUtils.getInstance(AppSystem.getInstance().getContext()).saveOfficeType(type);
	}
	
	public synchronized int getOfficeType(){
	    // -1 means not loaded, so the preference is read only once and then cached in the field.
	    if(type == -1){
	        type = SharedPreferencesUtils.getInstance(AppSystem.getInstance().getContext()).getOfficeType();
	    }
	    return type;
	}
	
	public synchronized void saveModule(int functionMode,List<ModuleInfo> list) throws Exception {
		// The file is written first; if that fails, the memory cache and listeners are left
		// untouched.
		if(!saveLocalModule(functionMode, list)){
			return;
		}
		map.put(functionMode, list);
		// For a mode other than 1 or 3 changeList gives null, and the event then carries a null
		// list.
		List<ModuleInfo> newlist = changeList(functionMode,list);
		LayoutEvent event = new LayoutEvent();
		event.setList(newlist);
		event.setType(functionMode);
		EventControler.getDefault().post(event);
	}
	
	private synchronized List<ModuleInfo> changeList(int functionMode,List<ModuleInfo> list) {
		switch (functionMode) {
		case 1:
			return changeOffice(list);
		case 3:
			return changePerson(list);
		default:
			return null;
		}
	}

	/**
	 * A parent with no children is kept and typed 9. A parent with children is dropped and
	 * replaced by its children, typed by their count: 1 gives 10, 2 gives 8, 3 gives 7, four or
	 * more keep 4. For example, a parent with two children yields those two children, both typed
	 * 8.
	 */
	private List<ModuleInfo> changePerson(List<ModuleInfo> list) {
		List<ModuleInfo> newList = new ArrayList<ModuleInfo>();
		if(list != null){
    		for (int i = 0; i < list.size(); i++) {
    			ModuleInfo info = list.get(i);
    			List<ModuleInfo> sonmodule = info.getSonModule();
    			if (sonmodule == null || sonmodule.size() == 0) {
    			    info.setType(9);
    				newList.add(info);
    				continue;
    			}
    			// 按子模块数量决定展示类型
    			int itemNum = sonmodule.size();
    			int showType = 4;  
    			switch (itemNum) {
				case 1:
					showType = 10;
					break;
				case 2:
					showType = 8;
					break;
				case 3:
					showType = 7;
					break;
				default:
					break;
				}
    			for(int j = 0;j < sonmodule.size();j++){
    			    ModuleInfo inf = sonmodule.get(j);
    			    inf.setType(showType);
    				newList.add(inf);
    			}	
    		}
		}
		mapResult.put(3, newList);
		return newList;
	}

	/**
	 * Every parent is kept as a type-1 header, followed by its children typed with the current
	 * office type, giving a list shaped like [P1(1), c, c, P2(1), c]. changeItemLocation and
	 * saveNewMap rely on this header layout.
	 */
	private List<ModuleInfo> changeOffice(List<ModuleInfo> list) {
	    int type = getInstance().getOfficeType();
	    
		List<ModuleInfo> newList = new ArrayList<ModuleInfo>();
		if(list != null){
    		for (int i = 0; i < list.size(); i++) {
    			ModuleInfo info = list.get(i);
    			info.setType(1);
    			List<ModuleInfo> sonmodule = info.getSonModule();
    			newList.add(info);
   		        if (sonmodule == null || sonmodule.size() == 0) {
    				continue;
    			}
    			for(int j = 0;j < sonmodule.size();j++){
    				ModuleInfo inf = sonmodule.get(j); 
    				inf.setType(type);
    				newList.add(inf);
    			}
    		}
		}
		mapResult.put(1, newList);
		return newList;
	}
	/**
	 * 获取本地所有模块
	 * @param functionMode
	 * @return
	 */
	public synchronized List<ModuleInfo> getModule(int functionMode){
		// The display list in mapResult is rebuilt on every call.
		List<ModuleInfo> list = getLocalModule(functionMode);
		if(list == null){
			return null;
		}
		List<ModuleInfo> newList = changeList( functionMode, list);
		// Outside edit mode the office list drops children marked noShow but always keeps the
		// type-1 headers.
		if(!isEdit && 1 == functionMode ){
			List<ModuleInfo> retList = new ArrayList<ModuleInfo>();
			for(int i = 0;i < newList.size();i++){
				ModuleInfo info = newList.get(i);
				if(!info.isNoShow() || info.getType() == 1){
					retList.add(info);
				}
			}
			return retList;
		}
		return newList;
	}
	
	/**
	 * 从内存或文件中获取指定类型的本地数据
	 * @param functionMode
	 * @return
	 */
	public synchronized List<ModuleInfo> getLocalModule(int functionMode) {
		
		// A successful file read also fills map, so later calls are served from memory.
		List<ModuleInfo> list = map.get(functionMode);
		if(list != null){
			return list;
		}else{
			return readModuleFile(functionMode);
		}
		
	}
	private List<ModuleInfo> readModuleFile(int functionMode) {
		List<ModuleInfo> list = new ArrayList<ModuleInfo>();
		FileInputStream fis;
		ObjectInputStream ois;
		// The mode is appended straight after the user id; user "u1" with mode 1 gives the file
		// "jc6_u11".
		File file = new File(filePath + File.separator +"jc6_" + CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getUserId() + functionMode);
		try {
			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);
			list = (List<ModuleInfo>) ois.readObject();  
			map.put(functionMode, list);
			return list;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} 
		// A missing or unreadable file, including FileNotFoundException, ends here with null.
		return null;
	}
	
	public void setChangeLocation(boolean isChangeLocation){
		this.isChangeLocation = isChangeLocation;
	}
	
    /**
     * With no office list in memory, the office file is deleted and the call still reports
     * success.
     */
    public synchronized boolean saveLocalModule() {
        if(isChangeLocation){
            saveNewMap();
        }
        List<ModuleInfo> list = map.get(1);
        if (list == null) {
            File file = new File(filePath + File.separator + "jc6_" + CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getUserId() + "1");
            if(file.exists()){
                file.delete();
            }
            return true;
        }
        return saveLocalModule(1, list);
    }
    
    public synchronized void delLocalModule(){
        // Only the stored preference is reset to 3; the cached type field and the in-memory lists
        // are not changed.
        SharedPreferencesUtils.getInstance(AppSystem.getInstance().getContext()).saveOfficeType(3);
        File file = new File(filePath + File.separator + "jc6_" + CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getUserId() + "1");
        if(file.exists()){
            file.delete();
        }
    }
	
	/**
	 * Throws away unsaved reordering by reloading the office file and rebuilding mapResult through
	 * changeOffice. If the file cannot be read, it returns false and the edited state stays.
	 */
	public synchronized boolean cancleLocalModule(){
        List<ModuleInfo> list = readModuleFile(1);
        if(list == null){
            return false;
        }
        map.put(1, list);
        changeOffice(list);
        isChangeLocation = false;
        return true;
	}
	
    /**
     * Any old file is deleted before writing, so a failed write leaves no earlier copy behind. The
     * method returns true only after writeObject succeeds.
     */
    private boolean saveLocalModule(int functionMode, List<ModuleInfo> list) {
        File file = new File(filePath + File.separator + "jc6_" + CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getUserId() + functionMode);  
        if(file.exists()){
            file.delete();
        }
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(file));  
            oos.writeObject(list);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(oos != null) 
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return false;
    }

	/**
	 * Gives null for a missing or empty list. In edit mode it returns the live cached list, so
	 * changes to it change the cache. Otherwise it returns a filtered copy.
	 */
	public synchronized  List<ModuleInfo> getShowModule(int functionMode){
		List<ModuleInfo> moduleList = mapResult.get(functionMode);
		if(moduleList == null || moduleList.size() == 0){
			return null;
		}
		if (isEdit) {
			return moduleList;
		}
		List<ModuleInfo> new_moduleList = new ArrayList<ModuleInfo>();
		for (int i = 0; i < moduleList.size();i++) {
			ModuleInfo module = moduleList.get(i);
			if (!module.isNoShow() || module.getType() == 1) {
				new_moduleList.add(module);
			}
		}
			
		return new_moduleList;
	}
	
	/**
	 * Moves a child one slot, and only inside its own group: the neighbour must not be a type-1
	 * header. For example, in [H, a, b], moving b up gives index 1 (a), so b is removed from 2 and
	 * inserted at 1, giving [H, b, a]. Moving a up gives index 0, which is refused.
	 */
	public synchronized boolean changeItemLocation(ModuleInfo module, boolean isUp){
		List<ModuleInfo> officeList = mapResult.get(1);
		int index = officeList.indexOf(module);
		if(index == -1){
			return false;
		}
		if(isUp){
			index--;
			if(index > 0 && officeList.get(index).getType() != 1){
				officeList.add(index, officeList.remove(index+1));
				isChangeLocation = true;
				return true;
			}
		} else {
			index++;
			if(index < officeList.size() && officeList.get(index).getType() != 1){
				officeList.add(index, officeList.remove(index-1));
				isChangeLocation = true;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Not synchronized, and it returns the live list rather than a copy.
	 */
	public List<ModuleInfo> getOfficeResult(){
		return mapResult.get(1);
	}
	
	/**
	 * Headers keep the same order as the parents in map.get(1), so the n-th header maps to the
	 * n-th parent. Each parent's son list is emptied and then refilled with the children that
	 * follow its header, in their new display order.
	 */
	public synchronized boolean saveNewMap(){
		List<ModuleInfo> officeList = mapResult.get(1);
		List<ModuleInfo> listInfos = map.get(1);
		ModuleInfo module = null;
		int index = 0;
		for (int i = 0; i < officeList.size(); i++) {
			ModuleInfo inf = officeList.get(i);
			if (inf.getType() == 1) {
				module = listInfos.get(index);
				List<ModuleInfo> list = module.getSonModule();
				if (list != null) {
					list.clear();
				} else {
					module.setSonModule(new ArrayList<ModuleInfo>());
				}
				index++;
			} else {
				module.getSonModule().add(inf);
			}
		}
		isChangeLocation = false;
		return true;
	}
	
	// 图片前缀 
	private String imagePath;  
	private String oaPlusPath;
	
	/**
	 * Keeps path segments up to and including the one after the segment equal to packageName. For
	 * example, "a/pkg/b/c.png" with "pkg" gives oaPlusPath "a/pkg/b/" and imagePath
	 * "a/pkg/b/styles/images/". With no match, every segment is kept, each followed by "/".
	 */
	public void saveImagePath(String mImagePath,String packageName){
	    if(TextUtils.isEmpty(mImagePath)){
	        return;
	    }
        String[] pathParts = mImagePath.split("/");
        if(pathParts == null){
            return;
        }
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<pathParts.length;i++){
            sb.append(pathParts[i]);
            sb.append("/");
            if(i>0&&pathParts[i-1].equals(packageName)){
                break;
            }
        }
        // toString is taken before the next append, so the two prefixes are separate strings.
        oaPlusPath = sb.toString();
        imagePath = sb.append("styles/images/").toString();
	}
	
	public String getImagePath(){
	    return imagePath;
	}
	
    public String getOaPlusPath(){
        return oaPlusPath;
    }
	
	public void setRedDot(GetTurnsFigureAndPgCtIcnLnkDto dto){
	    this.dto = dto;
	}
	
	public GetTurnsFigureAndPgCtIcnLnkDto getRedDto(){
	    return dto;
	}
}
