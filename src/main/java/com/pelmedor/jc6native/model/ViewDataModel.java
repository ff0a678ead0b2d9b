/*
 * Loads module lists for the UI. getViewData reads the cached list on a RunnableExecutor thread,
 * posts the result through the handler to the callback, and then queues a Jc6ModuleTask for the
 * same type to fetch fresh data from the network.
 */
package com.pelmedor.jc6native.model;

import android.os.Handler;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.app.util.RunnableExecutor;
import com.pelmedor.jc6native.Interface.ICallBack;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.task.Jc6ModuleTask;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：用于获取数据，单例
 */
public class ViewDataModel {
	// 唯一实例
	private static volatile ViewDataModel mViewDataModel = null;
	// 业务层监听的SoftReference
	private Map<Integer, SoftReference<ICallBack>> map = new HashMap<Integer, SoftReference<ICallBack>>();
	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls getInstance, and
	 * callbacks run on that thread.
	 */
	private Handler handler = new Handler();
	
	private ViewDataModel(){
		super();
	}
	
	/**
	 * 单例实现，获取实例
	 * @return
	 */
	public static ViewDataModel getInstance(){
		if (mViewDataModel == null){
			synchronized(ViewDataModel.class){
				if(mViewDataModel== null){
					mViewDataModel = new ViewDataModel();
				}
			}
		}
		return mViewDataModel;
	}
	
	/**
	 * 获取模块数据
	 * @param type
	 * @param callBack
	 */
	public void getViewData(final int type,final ICallBack callBack)
	{
		RunnableExecutor.getInstance().executeTask(new Runnable() {
			
			@Override
			public void run() {
				getLocalData(type,callBack);
			}
		});
		
	}
	
	public void getLocalData(final int type,final ICallBack callBack) {
		// The list may be null when no local data exists; the callback still receives it.
		final List<ModuleInfo> list = ViewDataCache.getInstance().getModule(type);
		handler.post(new Runnable(){
			@Override
			public void run() {
				 //如果本地数据未加载回来，直接返回成功的回调。
				callBack.success(list);
				// 访问网络获取最新数据
				ViewDataModel.this.getNetData(type,null);
			}
		});
	}
	
	public void getNetData(final int type,final ICallBack callBack)
	{
		ConcurrenceExcutor.getInstance().addTask(new Jc6ModuleTask(type,callBack));
	}
}
