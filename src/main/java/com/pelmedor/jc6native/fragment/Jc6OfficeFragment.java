/*
 * Fragment that shows the native office tab from a menu item. The item is parsed from a JSON
 * string or, when none is given, built from built-in defaults. Once the view exists, the fragment
 * registers with ComFilesCopyControl and, for the default item only, checks resource copy status
 * in doData. That check either queues a copy or acts at once. The copy callbacks onCompleted,
 * onFaild and onAllCompleted then draw the view through ViewPresenterControl when the local page
 * file exists, or start a resource update. alreadyLoadUrl, shared by these callbacks and
 * onHiddenChanged, stops the load from being repeated.
 */
package com.pelmedor.jc6native.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.menu.JHMenuItem;
import com.jh.net.NetworkUtils;
import com.jh.ui.JHTopTitle;
import com.jh.ui.interfaces.IWidget;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.ICPlusLogout;
import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.cordova.cache.CopyStatusManager;
import com.pelmedor.cordova.common.ComAddressUtil;
import com.pelmedor.cordova.common.ComFilesCopyControl;
import com.pelmedor.cordova.common.CordovaFileUtil;
import com.pelmedor.cordova.common.SharePreferenceCordova;
import com.pelmedor.cordova.core.ICopyFileCallBack;
import com.pelmedor.cordova.serviceImpl.ResourcesUpdateServiceImpl;
import com.pelmedor.cordova.task.ResourcesTask;
import com.pelmedor.jc6native.model.ViewDataCache;
import com.pelmedor.jc6native.presenter.ViewPresenterControl;
import com.pelmedor.jc6native.task.GetTurnsFigureAndPgCtIcnLnkTask;

/**
 * 办公Fragment
 * 用于jc6原生化的办公首页tab
 */
public class Jc6OfficeFragment extends Fragment implements ICopyFileCallBack {

	private LinearLayout ll_office_content;
	private JHTopTitle title;
	private String componentName;
	private FragmentActivity activity;
	private boolean alreadyLoadUrl;
	private JHMenuItem item;
	private String mValue;
	private boolean requestOnResume;
	private String isForce;

	public Jc6OfficeFragment(){
	}
	/**
	 * value is JSON for a JHMenuItem. A non-empty value marks a pass-through item, which skips the
	 * copy check in onViewCreated and hides the title's right widget.
	 */
	public Jc6OfficeFragment(String value){
		this.mValue = value;
		if (!TextUtils.isEmpty(mValue)) {
			item = GsonUtil.parseMessage(mValue,
					JHMenuItem.class);
		} else {
			item = new JHMenuItem();
			item.setBusiness("JoaNativeOffice");
			item.setURL("oaserver:jcplusclientOAPlus/view/login/login.html?hideShare=1&amp;hideTitle=1&amp;titleBase=5oiR&amp;jhFragment=1&amp;showTabName=3&amp;jhCordova=1&amp;jhParams=[userId|userName|deptName|appSign|appId|appServer]&amp;state=tallelin");
			item.setName("办公");
			item.setLocalUrl("file:///android_asset/www/OAPlus/view/login/login.html?hideTitle=1&amp;titleBase=5oiR&amp;title=5oiR&amp;jhFragment=1&amp;showTabName=3&amp;jhFragment=1&amp;jhCordova=1&amp;jhParams=[userId|userName|deptName|appSign|appId|appServer]&amp;state=tallelin&amp;serviceUrl=oaserver:jcplusclient");
		}
		// 将原生化的业务类型转换为对应的业务类型
		if("JoaNativeOffice".equalsIgnoreCase(item.getBusiness())){
			item.setBusiness("JoaToffice");
		}else if("JoaNativeMyself".equalsIgnoreCase(item.getBusiness())){
			item.setBusiness("JoaTMyself");
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// A fragment recreated through the default constructor takes its item from the arguments.
		if (item == null && getArguments() != null) {
			// A throwaway instance is built only to reuse the constructor's parsing and
			// business-type mapping.
			Jc6OfficeFragment restored = new Jc6OfficeFragment(getArguments().getString("itemString"));
			mValue = restored.mValue;
			item = restored.item;
		}

		String url="";
		if(item!=null&&item.getLocalUrl() != null){
			url = item.getLocalUrl();
		}
		// When the item has no local url, locationUrl is used. componentName, derived from this
		// url, selects which copied resource package this tab reacts to.
		url = NetworkUtils.replaceHttpToHttps(TextUtils.isEmpty(url)?locationUrl:url);
		componentName = CordovaFileUtil.getComNameByUrl(url);
		requestOnResume=true;
	}
	/**
	 * Status 2 is treated as ready for this component. With an overall status of 0 only a
	 * ResourcesTask is queued, and the result arrives later through the copy callbacks. With
	 * status 1 and the component not yet at 2, it returns and waits for those callbacks.
	 */
	private void doData() {
		int comTotalStatus = CopyStatusManager.getInstance().getAllComCopyStatus();
		int comStatus = CopyStatusManager.getInstance().getComCopyStatus(componentName);
		if (comTotalStatus == 0) {
			// 开始复制
			JHTaskExecutor.getInstance().addTask(ResourcesTask.newInstance());
			return;
		}
		if (comTotalStatus == 1) {
			if (comStatus == 2) {
				onCompleted(componentName, false);
			}
			return;
		}
		if (comTotalStatus == 2) {
			if (comStatus == 2) {
				onCompleted(componentName, false);
			} else {
				// 单个组件更新
				dealUpdate();
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_office, null);
		title = (JHTopTitle) view.findViewById(R.id.jhtoptitle_office_titile);
		// For the default item, tapping the right title widget finishes the host activity.
		// Pass-through items hide this widget.
		IWidget rightwidget = title.getWidget(1);

		if(TextUtils.isEmpty(mValue)){
			rightwidget.setOnJHClickListener(new MyListener());
		}else{
			rightwidget.setVisible(View.GONE);
		}

		ll_office_content = (LinearLayout) view.findViewById(R.id.ll_office_content);
		if(item != null){
			title.setText(0,item.getName());
		}
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Registration comes before doData so that callbacks fired by a copy started there reach
		// this fragment. It is undone in onDestroyView.
		ComFilesCopyControl.getInstance().register(this); // 注册监听
		if (TextUtils.isEmpty(componentName)) {
			Toast.makeText(activity, "加载失败-地址错误", Toast.LENGTH_SHORT).show();
		} else {
			// mValue有值代表穿透，穿透不需要经过复制
			if (TextUtils.isEmpty(mValue)) {
				doData();
			}
		}
	}
	/**
	 * Only the "www" component is updated here; for any other component name this does nothing.
	 */
	private void dealUpdate() {
		if(componentName.equals("www")){
			new ResourcesUpdateServiceImpl().updateWithH5NotExist(activity, componentName, null, null);
		}
	}

	@Override
	public void onCompleted(String compName, boolean isForceUpdate) {
		if(item == null){
			return;
		}
		if (componentName.equals(compName)) {
			String localUrl = TextUtils.isEmpty(item.getLocalUrl()) ? locationUrl : item.getLocalUrl();
			//1.替换Assets本地地址
			localUrl = ComAddressUtil.changeAssetsUrlToSDCardUrl(NetworkUtils.replaceHttpToHttps(localUrl));
			//2.去掉file:///前缀
			localUrl = localUrl.replace("file:///","");
			//3.截取第一个?前字符串
			int index = localUrl.indexOf("?");
			if (index >= 0) {
				localUrl = localUrl.substring(0, index);
			}
			ViewDataCache.getInstance().saveImagePath(localUrl,componentName);
			boolean isHave = CordovaFileUtil.isSDCardFileExist(localUrl);
			ResourcesUpdateServiceImpl resourcesUpdateService = new ResourcesUpdateServiceImpl();
			// When the page exists, the view is drawn, and a non-forced "www" copy also checks for
			// updates. When it is missing, a non-forced "www" copy downloads from the item's URL;
			// any other case shows a failure toast.
			if (isHave) {
				showView();
				if(componentName.equals("www") && !isForceUpdate){
					resourcesUpdateService.updateWithH5Exist(activity, compName, null);
				}
			} else {
				if(componentName.equals("www") && !isForceUpdate){
					String url = NetworkUtils.replaceHttpToHttps(item.getURL());
					resourcesUpdateService.updateWithH5NotExist(activity, compName, url, null);
				}else{
					Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
				}
			}
			// Set whether or not the file existed, so onAllCompleted and the non-forced path of
			// onHiddenChanged do not load again.
			alreadyLoadUrl = true;
		}
	}

	/**
	 * The constructor maps "JoaNativeOffice" to "JoaToffice", so the default item draws as type 1
	 * and every other business draws as type 3. ll_office_content must already be inflated by
	 * onCreateView.
	 */
	private void showView() {
		int businessType;
		if("JoaToffice".equals(item.getBusiness())){
			businessType = 1;
		}else{
			businessType = 3;
		}
		
		ViewPresenterControl.getInstance().drawView(ll_office_content, businessType);
		
	}

	@Override
	public void onFaild(String compName, String desc, boolean isForceUpdate) {
		if (componentName.equals(compName)) {
			Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
			if(!isForceUpdate){
				dealUpdate();
			}
			alreadyLoadUrl = true;
		}
	}

	@Override
	public void onAllCompleted() {
		if (!alreadyLoadUrl) {
			if (CopyStatusManager.getInstance().getComCopyStatus(componentName) == 2) {
				onCompleted(componentName, false);
			} else {
				// 加载失败，尝试更新资源
				Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
				dealUpdate();
			}
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ComFilesCopyControl.getInstance().unRegister(this);// 反注册
	}

	@Override
	public void onResume() {
		// requestOnResume flips on every resume. onCreate sets it true, so the task runs on the
		// first resume, is skipped on the second, runs on the third, and so on.
		if(requestOnResume){
			ConcurrenceExcutor.getInstance().addTask(new GetTurnsFigureAndPgCtIcnLnkTask());
		}
		if (requestOnResume) {
			requestOnResume=false;
		} else {
			requestOnResume=true;
		}
		super.onResume();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		// With isForce "1", every time the tab becomes visible it re-runs doData. Otherwise doData
		// runs only while nothing has loaded yet and componentName is set.
		isForce = SharePreferenceCordova.getInstance(AppSystem.getInstance().getContext()).getIsForce();
		if(isForce.equals("1")){//强制更新资源，那么每次都要验证资源的可用性
			if(!hidden){
				doData();
			}
		}else{//非强制更新的,就按老规矩来
			if(!hidden && !alreadyLoadUrl && !TextUtils.isEmpty(componentName)){
				doData();
			}
		}
		super.onHiddenChanged(hidden);
	}
	private static final String locationUrl="file:///android_asset/www/OAPlus/view/login/login.html?hideTitle=1&amp;titleBase=5oiR&amp;title=5oiR&amp;jhFragment=1&amp;showTabName=3&amp;jhFragment=1&amp;jhCordova=1&amp;jhParams=[userId|userName|deptName|appSign|appId|appServer]&amp;state=tallelin&amp;serviceUrl=oaserver:jcplusclient";
	private static final String Url="oaserver:jcplusclientOAPlus/view/login/login.html?hideShare=1&amp;hideTitle=1&amp;titleBase=5oiR&amp;jhFragment=1&amp;showTabName=3&amp;jhCordova=1&amp;jhParams=[userId|userName|deptName|appSign|appId|appServer]&amp;state=tallelin";


	/**
	 * Click listener that closes the host activity.
	 */
	public class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			getActivity().finish();
		}
	}

	private static final int messageWhat = 20180;
	private static final String reqError_400="400";
	/**
	 * On a message with what equal to messageWhat, looks up the ICPlusLogout implementation. If it
	 * and the activity exist, it finishes the activity and calls cplusLogout with the
	 * password-changed notice.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == messageWhat) {
				ICPlusLogout logout = (ICPlusLogout) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "ICPlusLogout", null);
				if ( logout != null && getActivity() instanceof Activity) {
					getActivity().finish();
					logout.cplusLogout(getActivity(),"密码已修改，请重新验证登录");
				}

			}

			super.handleMessage(msg);
		}
	};
}
