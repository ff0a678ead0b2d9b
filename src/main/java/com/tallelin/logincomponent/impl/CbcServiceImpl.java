/*
 * Drives what happens after a login for one account. Sync reads the C+UserSync flag from appId.xml
 * and either goes straight to the main screen and message socket, or runs account unification.
 * Unification first checks a cached activation flag: an activated user is logged in again at once,
 * otherwise AdvanceUserTask asks the server, and its status code leads to the activation screen, a
 * second login, or a failure toast. Every login reports through the shared loginResult callback.
 * On success it opens the main screen chosen by the layout config and posts the socket start
 * event; on failure it rewrites the error text and shows it.
 */
package com.tallelin.logincomponent.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.LoginTask;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.bean.ActivationUserReq;
import com.jh.common.login.bean.UserInfoFCDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.format.FormatConfigLoader;
import com.jh.cplusmessagecomponentinterface.event.InitSocketEvent;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.fragment.BaseActivity;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.oapack.HideMenuConfig;
import com.jh.oapack.bean.JudGptBean;
import com.tallelin.logincomponent.activity.ActivationActivity;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;
import com.tallelin.logincomponent.activity.JDLoginActivity;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.core.IService;
import com.tallelin.logincomponent.login.dto.AdvanceUserRep;
import com.tallelin.logincomponent.login.task.AdvanceUserTask;
import com.tallelin.logincomponent.utils.HttpUtils;
import com.tallelin.logincomponentinterface.file.CPlusSharePreference;

public class CbcServiceImpl implements IService {

    //是未激活账户或错误
    private final String ERRMSG = "登录失败";
    /**
     * Per-user cache of activation flags, plus the iwcode, GUID and app service type used to build
     * login requests.
     */
    private CPlusLoginResultSharePreference sp = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext());
    /**
     * Single-slot executor; requestAdvanceUser submits its task through executeTaskIfNotExist on
     * it.
     */
    private ConcurrenceExcutor excutor = new ConcurrenceExcutor(1);
    /**
     * Shared login callback read by every asyncLogin call; it can be replaced with setLoginResult.
     */
    private LoginTask.ILoginResult loginResult;
    /**
     * Status codes returned by AdvanceUserTask, compared as strings in AdvanceUserStatusCode.
     */
    private final String activation = "0";//激活
    private final String cbcLogin = "1";//cpc登录
    private final String fail = "2";//失败
    //激活状态
    private final int register = 1;//是
    private final int noRegister = 0;//否

    /**
     * 判断此用户是否激活
     *
     * @param userId
     * @return
     */
    private boolean getIsActivation(String userId) {
        return sp.getIsActivation(userId);
    }

    /**
     * cbc账号信息统一
     *
     * @param activity
     * @param userId
     */
    private void requestAdvanceUser(final BaseActivity activity, final String userId) {
        // The server's statusCode decides the next step, and a failure goes straight to fail with
        // the server's error text.
        AdvanceUserTask advanceUserTask = new AdvanceUserTask(new ICPlusLoginCallBack<AdvanceUserRep>() {
            @Override
            public void success(AdvanceUserRep advanceUserRep, boolean isSuccess) {
                AdvanceUserStatusCode(advanceUserRep.getStatusCode(), activity, userId);//去判断cbc账号信息统一后的返回
            }

            @Override
            public void fail(String error) {
                CbcServiceImpl.this.fail(activity, error);//cbc账号信息统一失败
            }
        });
        excutor.executeTaskIfNotExist(advanceUserTask);
    }

    /**
     * cbc账号信息统一结果
     *
     * @param statusCode
     * @param activity
     * @param userId
     */
    private void AdvanceUserStatusCode(String statusCode, BaseActivity activity, String userId) {
        // Only the three known codes act; any other value, including null, does nothing, so the
        // loading indicator stays shown.
        if (activation.equals(statusCode)) {//需要激活
            //跳到激活页面
            Intent intentActivation = new Intent(activity, ActivationActivity.class);
            activity.startActivity(intentActivation);
            activity.hideLoading();
        } else if (cbcLogin.equals(statusCode)) {//允许CBC登录
            //保存激活状态标识
            sp.saveActivationStatus(userId, true);
            //用cbc账号再次登录一次
            ActivationUserReq activationUserReq = getActivationUserReq(noRegister);
            // Passes an empty userId because the activation flag was just saved above, so the
            // success callback does not save it again.
            login(activity, activationUserReq, "", null);
        } else if (fail.equals(statusCode)) {//登录失败
            // ERRMSG is never empty, so fail always shows it when an activity is present.
            fail(activity, ERRMSG);
        }
    }

    /**
     * 登录逻辑
     *
     * @param activationUserReq
     */
    public void login(final BaseActivity activity, ActivationUserReq activationUserReq, final String userId, final LoginTask.ILoginResult result) {
        // The default callback is built only while the field is null, so later calls reuse the
        // activity, userId and result captured by the first call; only activationUserReq changes
        // per call.
        if (loginResult == null) {
            loginResult = new LoginTask.ILoginResult() {
                @Override
                public void success(String account, String uid) {
                    // userId is empty on the path from AdvanceUserStatusCode and set on the path
                    // from CBCSynchronize.
                    if (!TextUtils.isEmpty(userId)) {
                        sp.saveActivationStatus(userId, true);
                    }
                    // The caller's result is told first; on failure it receives the raw error,
                    // before the text is rewritten below.
                    if (result != null) {
                        result.success(account, uid);
                    }
                    // Order on success: the socket init hook, then the main screen lookup, then
                    // the jc_msg socket event.
                    LoginActivity.loginSuccessInitSocket();

                    startMainActivity(activity);
                    startSocket(activity);
                }

                @Override
                public void failed(String error) {
                    if (result != null) {
                        result.failed(error);
                    }
                    //过滤提示的内容
                    if (error.contains("绑定")) {
                        error = "输入的手机号已经使用，请更换.";
                    } else if (error.contains("请求组织信息失败")) {
                        error = "登录失败3";
                    } else if (error.contains("登录失败")) {
                        error = "登录失败2";
                    } else if (error.contains("C+用户key不存在")) {
                        error = "绑定失败";
                    }
                    fail(activity, error);//登录失败
                }
            };
        }
        LoginTask loginTask = new LoginTask(AppSystem.getInstance().getContext());
        // 回调时再读取当前的 loginResult，以便 setLoginResult 的替换生效
        loginTask.asyncLogin(activationUserReq, new LoginTask.ILoginResult() {
            @Override
            public void success(String account, String uid) {
                if (loginResult != null) {
                    loginResult.success(account, uid);
                }
            }

            @Override
            public void failed(String error) {
                if (loginResult != null) {
                    loginResult.failed(error);
                }
            }
        });
    }

    /**
     * 封装用户登录数据
     *
     * @param isRegister
     * @return
     */
    private ActivationUserReq getActivationUserReq(int isRegister) {
        ActivationUserReq activationUserReq = new ActivationUserReq();
        UserInfoFCDTO userInfoFCDTO = new UserInfoFCDTO();
        // The account is the stored iwcode and login account joined by an underscore; for example,
        // iwcode ab and account u1 give ab_u1.
        userInfoFCDTO.setAccount(sp.getIwcode() + "_" + CPlusSharePreference.getInstance(AppSystem.getInstance().getContext()).getLoginAccount());
        userInfoFCDTO.setAuthCode("");
        userInfoFCDTO.setTelPhone("");
        userInfoFCDTO.setThirdKey(sp.getGUID());
        userInfoFCDTO.setIsRegister(isRegister);
        userInfoFCDTO.setAppId(AppSystem.getInstance().getAppId());
        String appServiceTypeValue = sp.getAppServiceTypeValue();
        // Only null falls back to the C+ClientType entry in appId.xml; an empty stored value is
        // sent as it is.
        if(appServiceTypeValue==null){
            String clientType =  AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+ClientType");
            userInfoFCDTO.setAccountSrc(clientType);
        }else{
            userInfoFCDTO.setAccountSrc(appServiceTypeValue);
        }

        activationUserReq.setUserInfoDTO(userInfoFCDTO);
        return activationUserReq;
    }

    /**
     * 登录失败
     *
     * @param activity
     */
    private void fail(BaseActivity activity, String error) {
        // Does nothing without an activity or with an empty error.
        if (activity != null && !TextUtils.isEmpty(error)) {
            activity.hideLoading();
            activity.showToast(error);
            // This is an exact class match, so a subclass of JDLoginActivity does not open the C+
            // login screen.
            if (activity.getClass().equals(JDLoginActivity.class)) {
                Intent intent = new Intent(activity, CPlusLoginActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 是否验证cbc账号信息统一
     *
     * @param userId
     * @param activity
     */
    private void CBCSynchronize(BaseActivity activity, String userId) {
        // A cached activation skips the server check and logs in directly, passing the userId so
        // the success callback saves it again.
        boolean isActivation = getIsActivation(userId);//是否走cbc账号信息统一
        if (isActivation) {
            ActivationUserReq activationUserReq = getActivationUserReq(noRegister);
            login(activity, activationUserReq, userId, null);
        } else {//不存在
            //cbc账号信息统一
            requestAdvanceUser(activity, userId);
        }
    }

    private void startSocket(BaseActivity activity) {
        //启动socket
        InitSocketEvent initSocketEvent = new InitSocketEvent();
        // The event carries the jc_msg type with the activity as its context and goes out through
        // EventControler.
        initSocketEvent.setMsgType("jc_msg");
        initSocketEvent.setContext(activity);
        EventControler.getDefault().post(initSocketEvent);
    }

    /**
     * 是否走cbc账户信息统一算法获取userId
     *
     * @param userId
     */
    @Override
    public void Sync(BaseActivity activity, String userId) {
        // The comparison ignores case; a value other than 1 or 0, or a missing one, leaves the
        // activity as it is.
        String userSyncType = getUserSyncType();
        if ("1".equalsIgnoreCase(userSyncType)) {
            CBCSynchronize(activity, userId);
        } else if ("0".equalsIgnoreCase(userSyncType)){
            startMainActivity(activity);
            startSocket(activity);
        }
    }

    public String getUserSyncType() {
        // Read from appId.xml on every call, not cached.
        return AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+UserSync");
    }

    /**
     * Takes effect even for a login already in flight, because the asyncLogin wrapper reads the
     * field only when the result arrives.
     */
    public void setLoginResult(LoginTask.ILoginResult loginResult) {
        this.loginResult = loginResult;
    }


    /**
     * 收到登录成功结果，进入到主界面
     */
    private void startMainActivity(final BaseActivity activity) {
        Log.e("startMainActivity","xxxxxxxxxxxxxxxxx");
        // Asks whether the stored login user may use GPT before the main screen opens; the answer
        // only changes HideMenuConfig.HAVE_NOT_LIMIT_NAME.
        final String url = HttpUtils.getJudGetGptUrl( SharedPreferencesUtil.getInstance().getJc6LoginUserId());
        HttpRequestUtils.getHttpData(url, new ICallBack<JudGptBean>() {
            @Override
            public void success(JudGptBean judGptBean) {
                // Status 0 sets the name to GPT, 1 clears it, and any other status keeps the
                // previous value; the main screen opens in every case.
                if ("0".equals(judGptBean.getStatus())) {
                    HideMenuConfig.HAVE_NOT_LIMIT_NAME = "GPT";
                } else if ("1".equals(judGptBean.getStatus())) {
                    HideMenuConfig.HAVE_NOT_LIMIT_NAME = "";
                }
                BaseTask task =  new BaseTask() {
                    @Override
                    public void doTask() throws JHException {
                        Intent intent = new Intent();
                        // The layoutType entry of appId.xml picks a format whose activity class
                        // name is loaded by reflection; the current activity is finished only
                        // after the start succeeds.
                        String layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
                        String activityName = FormatConfigLoader.newInstance().getFormats().get(layoutType).getActivity();
                        try {
                            Class clazz = Class.forName(activityName);
                            intent.setClass(activity, clazz);
                            intent.setPackage(activity.getPackageName());
                            activity.startActivity(intent);
                            activity.finish();
                        } catch (ClassNotFoundException e) {
                            // An unknown class name only prints the trace, leaving the user on the
                            // current screen.
                            e.printStackTrace();
                        }
                    }
                };
                activity.excuteTask(task);
            }

            @Override
            public void fail(String error, boolean isNetError) {
                // A failed or unreachable request sets GPT, the same as status 0, and then opens
                // the same main screen.
                HideMenuConfig.HAVE_NOT_LIMIT_NAME = "GPT";
                BaseTask task =  new BaseTask() {
                    @Override
                    public void doTask() throws JHException {
                        Intent intent = new Intent();
                        String layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
                        String activityName = FormatConfigLoader.newInstance().getFormats().get(layoutType).getActivity();
                        try {
                            Class clazz = Class.forName(activityName);
                            intent.setClass(activity, clazz);
                            intent.setPackage(activity.getPackageName());
                            activity.startActivity(intent);
                            activity.finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                };
                activity.excuteTask(task);
            }
        },JudGptBean.class);

    }
}
