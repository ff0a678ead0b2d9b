/*
 * Shows a login screen whose main button, rl_wx_login, starts a third-party login only after the
 * user has ticked the agreement view and the storage-permission check has run. It also hosts a
 * pluggable third-party login view that routes to one-key, enterprise, password or SMS-code login
 * screens. The third-party login provider and the one-key login library are both looked up at
 * runtime through ImplerControl, so either may be missing and each path checks for null. The
 * activity registers on EventControler in onCreate and unregisters in onDestroy, and it finishes
 * when it receives a CloseLoginEvent or a LoginSuccessEvent.
 */
package com.jh.common.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.jh.common.app.application.AppSystem;
import com.jh.common.enterpriselogin.activity.LoginEnterpriseActivity;
import com.jh.common.enterpriselogin.event.CloseLoginEvent;
import com.jh.common.login.ILoginSuccessActivity;
import com.jh.common.login.LoginActivity;
import com.jh.common.login.event.LoginSuccessEvent;
import com.jh.common.login.view.LoginAgreeNewView;
import com.jh.common.login.view.LoginTitleView;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jiguanginterface.interfaces.FastLoginBackInterface;
import com.jh.jiguanginterface.interfaces.JiGuangInterface;
import com.jh.permission.JHPermission;
import com.pelmedor.commonlib.publiccomponent.R;
import com.pelmedor.thirdlogininterface.callback.IThirdLoginStatusChange;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginConstants;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;
import com.pelmedor.thirdlogininterface.interfaces.IThirdLoginProvider;
import com.pelmedor.thirdlogininterface.interfaces.IThirdLoginView;
import com.tallelin.logincomponent.activity.ActivationActivity;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;

/**
 * 微信登录页面
 * Login page of WeChat
 */
public class WxLoginActivity extends ILoginSuccessActivity implements LoginAgreeNewView.OnAgreeClickListener, View.OnClickListener, FastLoginBackInterface {
    /**
     * Static, so one 500 ms debounce window is shared by every instance of this activity rather
     * than reset for each new screen. It starts at 0, so the first click always passes the check.
     */
    private static long lastClickTime = 0;
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private LoginTitleView wx_login_title_view;
    private ImageView iv_current_app_logo;
    private RelativeLayout rl_wx_login;
    private LoginAgreeNewView wx_login_agree_view;
    private IThirdLoginView thirdView;
    private IThirdLoginProvider loginProvider;
    private TextView tv_app_name;
    private LinearLayout thirdloginViewLL;
    /**
     * Mirrors the agreement switch and stays false until onAgreeClick reports a selection; onLogin
     * does nothing while it is false.
     */
    private boolean isSelect;
    /**
     * Every finishing callback of the embedded login view resets this flag to false.
     */
    private boolean isStartThirdLogin = false;
    /**
     * Looked up on the first one-key login request and reused after that; if no implementation is
     * found it stays null and the lookup is tried again on the next request.
     */
    JiGuangInterface jiGuangInterface = null;
    /**
     * Set true only after a one-key login page has been started; closeFaskLogin and
     * turnToOtherLogin clear it.
     */
    boolean isFastLoginPage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login);
        // Registration must happen before any event is posted, or the CloseLoginEvent and
        // LoginSuccessEvent handlers below are not reached; onDestroy undoes it.
        EventControler.getDefault().register(this);
        initView();
        // Must run after initView, because it adds the provider's view into thirdloginViewLL,
        // which initView looks up.
        dealThirdLogin();
    }


    public static void startWXLogin(Context activity) {
        Intent intent = new Intent(activity, WxLoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * EventControler calls this on the main thread, matching it by event type, so any flow that
     * posts CloseLoginEvent closes this screen.
     */
    public void onEventMainThread(CloseLoginEvent event) {
        finish();
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        finish();
    }

    private void initView() {

        wx_login_title_view = (LoginTitleView) findViewById(R.id.wx_login_title_view);
        iv_current_app_logo = (ImageView) findViewById(R.id.iv_current_app_logo);
        rl_wx_login = (RelativeLayout) findViewById(R.id.rl_wx_login);
        wx_login_agree_view = (LoginAgreeNewView) findViewById(R.id.wx_login_agree_view);
        // Makes the agreement switch visible; changes to its state come back through onAgreeClick.
        wx_login_agree_view.setSwitchViewVisible(View.VISIBLE);
        thirdloginViewLL = (LinearLayout) findViewById(R.id.thirdloginViewLL);
        tv_app_name = (TextView) findViewById(R.id.tv_app_name);
        tv_app_name.setText(AppSystem.getInstance().getAPPName());
        //title back
        wx_login_title_view.setOnLoginTitleViewListener(new LoginTitleView.OnLoginTitleViewClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        //agree
        wx_login_agree_view.setOnAgreeClickListener(this);
        //login
        rl_wx_login.setOnClickListener(this);

    }

    private void dealThirdLogin() {
        // The provider is resolved by module and interface name at runtime. If the result is null
        // or hasShowCondition is false, thirdView stays null, thirdloginViewLL stays empty and
        // onLogin later does nothing.
        loginProvider = (IThirdLoginProvider) ImplerControl.getInstance().getImpl(ThirdLoginConstants.ThirdLogin, "IThirdLoginProvider", null);
        if (loginProvider != null && loginProvider.hasShowCondition()) {
            thirdView = loginProvider.getThirdLoginView(this);
            // Drops the wechatLogiin entry from the embedded view, because the rl_wx_login button
            // on this screen already triggers thirdView.wechatLogin itself.
            thirdView.removeData(ThirdLoginType.wechatLogiin);
            thirdView.setLoginStatusChangeListener(new IThirdLoginStatusChange() {
                @Override
                public void onSucess(ThirdLoginType thirdLoginType) {
                    // Loading is cleared before the event is posted; since this activity is
                    // registered, its own LoginSuccessEvent handler then finishes it.
                    showToast("登录成功");
                    isStartThirdLogin = false;
                    hideLoading();
                    LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
                    EventControler.getDefault().post(loginSuccessEvent);
                }

                @Override
                public void onStart(ThirdLoginType type) {
                    // Only these four types lead anywhere; any other type does nothing here. The
                    // new screens open on top of this one, which stays open until an event or
                    // onBind finishes it.
                    switch (type) {
                        case onekeyLogin:
                            checkFastLogin();
                            break;
                        case companyLogin:
                            LoginEnterpriseActivity.startActivity(WxLoginActivity.this, "", 0);
                            break;
                        case pwdLogin:
                            Intent intent = new Intent(WxLoginActivity.this, CPlusLoginActivity.class);
                            startActivity(intent);
                            break;
                        case msgcodeLogin:
                            startActivity(new Intent(WxLoginActivity.this, ActivationActivity.class));
                            break;
                    }
                }


                @Override
                public void onError(ThirdLoginType thirdLoginType, String s) {
                    showToast("登录失败");
                    isStartThirdLogin = false;
                    hideLoading();
                }

                @Override
                public void onCancel(ThirdLoginType thirdLoginType) {
                    showToast("登录取消");
                    isStartThirdLogin = false;
                    hideLoading();
                }

                // Unlike the other outcomes, this one shows no toast and posts no event; it only
                // clears loading and finishes.
                @Override
                public void onBind(ThirdLoginType thirdLoginType) {
                    hideLoading();
                    finish();
                }
            });
            if (null != thirdView) {
                //先从旧的父View中移除thirdView，再添加
                //Detach thirdView from any previous parent before adding it
                thirdloginViewLL.removeAllViews();
                ViewGroup view;
                // In Android a view can have only one parent, and addView throws if the child is
                // still attached. Note that removeAllViews also clears any other children of that
                // old parent.
                if (null != (view = (ViewGroup) ((View) thirdView).getParent())) {
                    view.removeAllViews();
                }
                thirdloginViewLL.addView((View) thirdView);
            }
        }
    }

    @Override
    public void onAgreeClick(boolean isSelect) {
        // The stored flag is what gates onLogin. Swapping the background only changes how the
        // button looks, so the button still receives clicks when the switch is off.
        this.isSelect = isSelect;
        if (isSelect) {
            rl_wx_login.setBackgroundResource(R.drawable.rgb428bfera30);
        } else {
            rl_wx_login.setBackgroundResource(R.drawable.rgbddddddra30);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_wx_login) {
            // onLogin is handed to JHPermission as a Runnable instead of being called directly, so
            // the storage-permission check always comes first.
            JHPermission.getInstance(this).preparePermissions(JHPermission.PERMISSIONS_STORAGE, new Runnable() {
                @Override
                public void run() {
                    onLogin();
                }
            }, "请您开启存储权限!");
        }
    }

    private void onLogin() {
        // Example: clicks at 10000 ms and 10300 ms are 300 ms apart, which is under 500, so the
        // second one returns early and leaves lastClickTime at 10000; a click at 10600 is 600 ms
        // after that and passes.
        final long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = currentTime;
        // If the user has not agreed, or dealThirdLogin produced no view, the click is silently
        // swallowed.
        if (isSelect) {
            if (null != thirdView) {
                thirdView.wechatLogin();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventControler.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The CloseLoginEvent goes to every registered receiver, and this activity is one of them.
        CloseLoginEvent closeLoginEvent = new CloseLoginEvent();
        EventControler.getDefault().post(closeLoginEvent);
        finish();
    }

    private void checkFastLogin() {

        // Reads the OneClickLoginIsEnable entry from appId.xml in the assets. Only the exact
        // string 1 enables one-key login; null or any other value returns at once.
        String isEnable = AppSystem.getInstance().readXMLFromAssets("appId.xml", "OneClickLoginIsEnable");
        if (!"1".equals(isEnable)) {
            return;
        }
        // Returns early only when checkSim positively finds zero active subscriptions.
        if (!checkSim()) {
            return;
        }
        if (jiGuangInterface == null) {
            jiGuangInterface = (JiGuangInterface) ImplerControl.getInstance().getImpl(
                    "JiGuangLib", "JiGuangInterface", null);
        }
        if (jiGuangInterface != null) {
            // initFastLogin is called before startFastlogin, and both receive this activity, which
            // implements FastLoginBackInterface and so gets the callbacks below.
            jiGuangInterface.initFastLogin(false, this);
            jiGuangInterface.startFastlogin(this, "", 0);
            isFastLoginPage = true;
        } else {
            isFastLoginPage = false;
        }
    }

    /**
     * Reports a missing SIM only when READ_PHONE_STATE is granted and the active subscription
     * count is 0. If the permission is not granted, or any call throws, it assumes a SIM is
     * present, so one-key login is still attempted.
     */
    private boolean checkSim() {
        boolean hasSim = true;
        try {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(this);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                hasSim = true;
            } else {
                if (subscriptionManager.getActiveSubscriptionInfoCount() == 0) {
                    hasSim = false;
                }
            }
        } catch (Exception e) {
            hasSim = true;
        }
        return hasSim;
    }

    @Override
    public void loginSuccessBack(int needBind, String loginValue, String upgradeUrl) {
        // Finishes no matter what needBind, loginValue and upgradeUrl hold; none of these values
        // is read here.
        finish();
    }

    @Override
    public void closeFaskLogin() {
        isFastLoginPage = false;
    }

    @Override
    public void turnToOtherLogin() {
        isFastLoginPage = false;
    }
}
