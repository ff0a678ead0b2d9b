/*
 * Drives a login screen from typed credentials to a fully signed-in session. A tap, a saved
 * auto-login flag or an intent extra leads to a network check, field validation and a progress
 * dialog. A device-policy request then either wipes local data, sends the user to account-safety
 * verification, shows a blocking dialog, or starts the account login task. On success a hidden
 * WebView loads a clear-store page, and only its finish triggers the saves, sync, token fetch and
 * socket and service start-up. The `result`, `account`, `passEncrypt` and `passEncrypt_ras` fields
 * carry data between these asynchronous steps, so they must be set in that order.
 */
package com.tallelin.logincomponent.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ImageFactory;
import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.chatPlatformInterface.interfaces.IInterface;
import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.Md5Util;
import com.jh.common.appmanager.AppManager;
import com.jh.common.bean.ContextDTO;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.dialog.NewsPushDialog;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.hardware.HardwareInfo;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.login.ULoginStatus;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.cplusmessagecomponentinterface.constants.JCConstants;
import com.jh.eventControler.EventControler;
import com.jh.footmarkinterface.constants.FootMarkConstants;
import com.jh.footmarkinterface.interfaces.IFootMark;
import com.jh.net.NetworkUtils;
import com.jh.permission.JHPermission;
import com.jh.permission.PermissionListener;
import com.jh.permission.PermissionOptions;
import com.jh.placerTemplate.placer.WidgetControler;
import com.jh.svpncomponentinterface.SVPNConnectEvent;
import com.jh.svpncomponentinterface.interfaces.SVPNInterface;
import com.jh.util.BaseEncrypt;
import com.jh.util.DeviceUtils;
import com.jh.utils.StatusBarUtils;
import com.jh.utils.UpdateOrgInfoUtils;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.event.VerificationEvent;
import com.tallelin.logincomponent.impl.CbcServiceImpl;
import com.tallelin.logincomponent.impl.PublicClientConfiguration;
import com.tallelin.logincomponent.login.dto.AccPolicyIofo;
import com.tallelin.logincomponent.login.dto.CPlusLoginReqDTO;
import com.tallelin.logincomponent.login.dto.CPlusLoginResDTO;
import com.tallelin.logincomponent.login.dto.LoginReq;
import com.tallelin.logincomponent.login.dto.TelPhoneInfo;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;
import com.tallelin.logincomponent.login.task.CPlusLoginTask;
import com.tallelin.logincomponent.login.task.GetAccPolicyIofoTask;
import com.tallelin.logincomponent.login.task.GetTokenTask;
import com.tallelin.logincomponent.login.task.IResultCallBack;
import com.tallelin.logincomponent.service.TimerService;
import com.tallelin.logincomponent.utils.DataCleanManager;
import com.tallelin.logincomponent.utils.HttpUtils;
import com.tallelin.logincomponent.utils.RSAUtil;
import com.tallelin.logincomponent.utils.SharedPreferencesUtils;
import com.tallelin.logincomponent.view.ClientConfigurationDialog;
import com.tallelin.logincomponentinterface.constants.CplusAppIdUtils;
import com.pelmedor.commonlib.cpluslogincomponent.R;
import com.pelmedor.cordovaInterface.Interface.IStartCordovaActivity;
import com.pelmedor.cordovaInterface.constants.CordovaConstants;

import java.io.File;
import java.util.List;

/**
 * Activity holding the login form. It also listens on the event bus for VPN connection and
 * verification events, from `onCreate` until `onDestroy`.
 */
public class CPlusLoginActivity extends BaseCollectActivity implements View.OnClickListener {
    private EditText login_account;
    private EditText login_password;
    private CheckBox remberCheckbox;
    private CheckBox autoLoginCheckBox;
    private CPlusSharePreference sp;
    private CPlusLoginResultSharePreference csp;
    /**
     * Set true by the handler when the clear-store page times out or fails. This stops
     * `onPageFinished` from completing the login afterwards.
     */
    private boolean isTimeOut;
    /**
     * Off-screen WebView created in `init`. It only runs the clear-store page, whose load end is
     * the trigger for `loginSuccess`; this activity never adds it to a layout.
     */
    private WebView web_cplus_deltoken;
    private String account;
    private String password;
    private ImageView iv_back;
    private ImageView vpnConfiguration;
    private TextView vpnconfiguration_tv;
    private SVPNInterface iSvpnInterface;
    private CbcServiceImpl service;
    /**
     * Taken from the "auto_login" intent extra. When true, `init` starts a login without waiting
     * for a tap.
     */
    private boolean auto_login;
    /**
     * Text from the "showmessage" extra, shown once by `onResume` through the `SHOWDIALOG` dialog.
     */
    private String message_show;
    /**
     * Stops the start message from showing again on each resume; reset to false only when `init`
     * finds intent extras.
     */
    private boolean hasShow;
    private static final int SHOWDIALOG = 1001;
    /**
     * Login response kept by the login task callback until the clear-store page finishes and
     * `onPageFinished` passes it to `loginSuccess`.
     */
    private CPlusLoginResDTO result;
    private ProgressDialog mProgressDialog;
    /**
     * Resolved once, when the class loads, and used as the base of the per-package folder that
     * `delectFileData` removes.
     */
    private static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    private Dialog dialog;
    private TextView accountsafe_colse_tv;
    /**
     * True while the password field still holds the saved stored password restored by `init`. When
     * true, `saveLoginInfo` saves the field text as it is instead of hashing it again.
     */
    private boolean mIsAutoInputPassEncrypt = false;
    /**
     * SHA hex of the original password, filled in `initReqDto`. It is reused later as the
     * credential for `GetTokenTask`.
     */
    String passEncrypt = "";
    /**
     * RSA ciphertext built in `initReqDto` when a server public key exists. It is part of the sign
     * and, in that case, is also the value `saveLoginInfo` stores.
     */
    private String passEncrypt_ras;
    /**
     * Builds the screen and shared preference helpers, then runs `init`, which may already start a
     * login. After that it marks this activity as the app's root and registers for bus events.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mIsShowActionBar=false;
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cplus_login);
        StatusBarUtils.setStatusBarTransParent(this);
        iv_back = findViewById(R.id.iv_back);
        sp = CPlusSharePreference.getInstance(this);
        csp = CPlusLoginResultSharePreference.getInstance(this);
        setCPlusPagerImg();
        init();

        AppManager.setRootActivity(this);
        WidgetControler.clearAndDes();
        AppSystem.getInstance().setContext(this);
        // Registration is needed for the two `onEventMainThread` handlers; `onDestroy` removes it.
        EventControler.getDefault().register(this);
    }

    /**
     * Reads launch extras, binds views and configures the hidden WebView. It then restores saved
     * account, password and checkbox state and may start a login automatically. A login can start
     * twice here: once for the saved auto-login flag and once for the intent extra.
     */
    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Only reset when extras exist, so the start message can show again for a fresh
                // launch that carries extras.
                hasShow = false;
                message_show = (String) bundle.get("showmessage");
                auto_login = bundle.getBoolean("auto_login", false);
            }
        }
        service = new CbcServiceImpl();
        login_account = (EditText) findViewById(R.id.login_account);
        login_password = (EditText) findViewById(R.id.login_password);
        remberCheckbox = (CheckBox) findViewById(R.id.remberCheckbox);
        autoLoginCheckBox = (CheckBox) findViewById(R.id.autoLoginCheckbox);
        // Uses the application context so the WebView does not hold this activity.
        web_cplus_deltoken = new WebView(getApplicationContext());
        WebSettings settings = web_cplus_deltoken.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_cplus_deltoken.getSettings().setJavaScriptEnabled(true);
        web_cplus_deltoken.getSettings().setAllowContentAccess(true);
        web_cplus_deltoken.getSettings().setAllowFileAccessFromFileURLs(true);
        web_cplus_deltoken.getSettings().setAppCacheEnabled(true);
        web_cplus_deltoken.getSettings().setLoadWithOverviewMode(true);
        web_cplus_deltoken.getSettings().setUseWideViewPort(true);
        web_cplus_deltoken.getSettings().setPluginState(WebSettings.PluginState.ON);
        web_cplus_deltoken.getSettings().setDomStorageEnabled(true);
        web_cplus_deltoken.setWebChromeClient(new WebChromeClient());
        web_cplus_deltoken.setWebViewClient(new WebViewClient() {
            // Each page start clears the timeout flag and schedules message 0 for 60 seconds
            // later. If the page has not finished by then, the handler marks a timeout and shows a
            // failure toast.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isTimeOut = false;
                handler.sendEmptyMessageDelayed(0, 60000L);
            }

            // Cancels the pending timeout. It completes the login only if neither the timer nor
            // `onReceivedError` has already set `isTimeOut`.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handler.removeMessages(0);
                if (!isTimeOut) {
                    loginSuccess(result);
                }
            }

            // Fires message 0 at once instead of waiting, so the timeout flag is set before any
            // later `onPageFinished` and the login is not completed.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
        });
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.configuration).setOnClickListener(this);
        // Watchers and checkbox listeners are attached before the fields are filled. Restoring the
        // account therefore clears the password field, and restoring the password then sets it
        // again.
        addTextChanged();
        checkboxOnCheckedChange();
        login_account.setText(sp.getLoginAccount());
        login_account.setSelection(login_account.getText().length());
        remberCheckbox.setChecked(sp.getIsRemberPassword());
        String pswdEncrypr = sp.getLoginPassEncrypt();
        // A saved stored password is put back into the field, and the flag records that the field
        // holds that stored value rather than typed text.
        if (!TextUtils.isEmpty(pswdEncrypr)) {
            mIsAutoInputPassEncrypt = true;
            login_password.setText(pswdEncrypr);
        }
        autoLoginCheckBox.setChecked(sp.getIsAutoLogin());
        // The saved auto-login preference starts a login straight away, before the VPN controls
        // below are set up.
        if (sp.getIsAutoLogin()) {
            loginOnClick();
        }

        vpnConfiguration = (ImageView) findViewById(R.id.vpnconfiguration);
        vpnconfiguration_tv = (TextView) findViewById(R.id.vpnconfiguration_tv);
        vpnConfiguration.setOnClickListener(this);
        vpnconfiguration_tv.setOnClickListener(this);
        PublicClientConfiguration.configuration(this);

        // When no VPN component is registered, only the text entry is hidden. The icon still
        // receives clicks, but `onClick` ignores them because the interface is null.
        iSvpnInterface = (SVPNInterface) ImplerControl.getInstance().getImpl("SVPNComponent", "SVPNInterface", null);
        if (iSvpnInterface == null) {
            vpnconfiguration_tv.setVisibility(View.GONE);
        }

        // Client type "1" hides the client configuration entry. The same type makes
        // `onEventMainThread(SVPNConnectEvent)` start a login after the VPN connects.
        if ("1".equals(AppSystem.getInstance().getClientType())) {
            findViewById(R.id.configuration).setVisibility(View.GONE);
        }
        if (auto_login) {
            loginOnClick();
        }
    }



    /**
     * Clearing the WebView client means late page callbacks can no longer reach `loginSuccess`
     * after the activity is gone. The bus registration and any open dialogs are released here too.
     */
    @Override
    protected void onDestroy() {
        service.setLoginResult(null);
        web_cplus_deltoken.setWebViewClient(null);
        EventControler.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        dialogDismiss(this);
        super.onDestroy();
    }

    /**
     * Routes the login button, the client configuration dialog, and both VPN controls. The two VPN
     * controls open the same VPN login dialog when that component exists.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_button) {
            loginOnClick();

        } else if (id == R.id.configuration) {
            ClientConfigurationDialog.dialog(this);
        } else if (id == R.id.vpnconfiguration) {
            if (iSvpnInterface != null) {
                iSvpnInterface.SVPNLoginDialogShow(this);
            }
        }else if(id == R.id.vpnconfiguration_tv){
            if (iSvpnInterface != null) {
                iSvpnInterface.SVPNLoginDialogShow(this);
            }
        }
    }

    /**
     * Editing the account wipes the password field. Editing the password drops the restored
     * stored-password flag once the text no longer matches the saved value.
     */
    private void addTextChanged() {
        login_account.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                login_password.setText("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        login_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The comparison trims and ignores case. For example, if the saved value is
                // "ABC12" and the field text becomes "abc12 ", the flag stays true; typing one
                // more character sets it false.
                String oldPwd = sp.getLoginPassEncrypt().trim();
                String newPwd = s.toString().trim();
                if (!newPwd.toLowerCase().equals(oldPwd.toLowerCase())) {
                    mIsAutoInputPassEncrypt = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Message 0 means the clear-store page timed out or failed. Message 1 carries a server error
     * text from the login task, which is shown as a toast if not empty and always logged.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                isTimeOut = true;
                BaseToastV.getInstance(CPlusLoginActivity.this).showToastShort(
                        "登陆失败");
            } else if (msg.what == 1) {
                String msgStr = (String) msg.obj;
                if (!TextUtils.isEmpty(msgStr)) {
                    showToast(msgStr);
                }
                Log.e("c-plus", "CPlusLoginActivity----handler" + msgStr);
            }

        }
    };


    /**
     * 记住密码和自动登陆的联动
     */
    private void checkboxOnCheckedChange() {
        // Checking auto-login forces remember-password on; turning auto-login off leaves
        // remember-password as it is.
        autoLoginCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    remberCheckbox.setChecked(true);
                }
            }
        });
        // While auto-login is checked, the remember preference is always saved as true and the box
        // is held checked. Otherwise the new checked state is saved directly.
        remberCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (autoLoginCheckBox.isChecked()) {
                    remberCheckbox.setChecked(true);
                    sp.saveIsRemberPassword(true);
                } else {
                    sp.saveIsRemberPassword(isChecked);
                }
            }
        });
    }

    /**
     * Entry point for every login attempt, from the button, auto-login, the account-safety result,
     * and `onEventMainThread` through `realLogin`. Without a network it shows a toast and stops
     * before any dialog opens.
     */
    private void loginOnClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.errcode_network_unavailable),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        login();
    }


    /**
     * Empty or whitespace-only account or password stops with a toast. After that the progress
     * dialog opens before `dialogPrompt`, so a prompt that returns true leaves the progress dialog
     * to whatever that prompt does next.
     */
    private void login() {
        if (validity(login_account)) {
            showToast(getString(R.string.login_account_isnull));
            return;
        }
        if (validity(login_password)) {
            showToast(getString(R.string.login_psw_isnull));
            return;
        }
        initProgressDialog(this);
        if (PublicClientConfiguration.dialogPrompt(this))
            return;

        //长度小于35的输入保存为原始密码
        if(login_password.getText().toString().trim().length()<35){
            PublicClientConfiguration.saveOriginalPsd(login_password.getText().toString().trim());
        }


        realLogin();
    }

    /**
     * 获取信任设备
     */
    private void getAccPolicyIofo() {
        // Any answer from the policy request goes through the location-permission step. A failed
        // request skips the policy checks and logs in directly.
        ICPlusLoginCallBack<AccPolicyIofo> iCPlusLoginCallBack = new ICPlusLoginCallBack<AccPolicyIofo>() {
            @Override
            public void success(AccPolicyIofo info, boolean isSuccess) {
                requestLocationPermission(info,isSuccess);
            }

            @Override
            public void fail(String msg) {
                //获取信任设备状态失败，直接走OA普通登录
                oaLogin();
            }
        };
        // Device descriptor with mobile type "1", model name, and the device id and trimmed
        // account. The last two are added only when they are not empty.
        UserDeivceInfo userDeivceInfo = new UserDeivceInfo();
        userDeivceInfo.setMobileType("1");
        String deviceId = DeviceUtils.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            userDeivceInfo.setMobileNo(deviceId);
        }
        userDeivceInfo.setMobileName(Build.MODEL);
        String account = login_account.getText().toString().trim();
        if(!TextUtils.isEmpty(account)){
            userDeivceInfo.setUserAccounts(account);
        }
        GetAccPolicyIofoTask getAccPolicyIofoTask = new GetAccPolicyIofoTask(this, userDeivceInfo, iCPlusLoginCallBack);
        JHTaskExecutor.getInstance().addTask(getAccPolicyIofoTask);
    }


    /**
     * 根据设备验证策略处理登录：清理数据、跳转账户安全验证、弹出提示框或直接走OA登录
     */
    private void Jc6LoginSuccess(AccPolicyIofo data, boolean isSuccess) {
        // Policy handling runs in this order: clear-data "1" wins over everything and ends the
        // attempt without logging in. Otherwise, with status "1" and equipment validation "1", a
        // not-yet-valid login ("0") branches on message authentication and encrypted phone; any
        // other valid-login value logs in. If status is not "1", no branch runs, so neither login
        // nor dialog dismissal happens here.
        if (data != null) {
            // 清理缓存数据
            if (data.getClearData().equals("1")) {
                delectChaceData();
                delectFileData();
                dialogDismiss(this);
                return;
            }
            if (data != null && !TextUtils.isEmpty(data.getStatus()) && data.getStatus().equals("1")) {

                //设备验证开启
                if (!TextUtils.isEmpty(data.getEquipmentValidation()) && data.getEquipmentValidation().equals("1")){
                    if (data.getIsValidLogin().equals("0")) {
                        // Message authentication with no encrypted phone opens account safety with
                        // title type "0" and an empty phone number. The next branch passes title
                        // type "1" and the user's mobile number instead.
                        if (data.getEquipmentValidation().equals("1") && data.getMessageAuthentication().equals("1") && data.getEncryptedPhone().equals("0")) {
                            final Intent intent = new Intent();
                            intent.setClass(CPlusLoginActivity.this, AccountSafeSettingActivity.class);
                            intent.setPackage(getPackageName());
                            intent.putExtra("title_type", "0");
                            intent.putExtra("account", login_account.getText().toString().trim());
                            intent.putExtra("phone_number", "");
                            // Request code 10001 pairs with `onActivityResult`, which retries the
                            // login when this screen returns result code 20180102.
                            startActivityForResult(intent, 10001);
                            dialogDismiss(this);
                        } else if (data.getEquipmentValidation().equals("1") && data.getMessageAuthentication().equals("1") && data.getEncryptedPhone().equals("1")) {
                            final Intent intent = new Intent();
                            intent.setClass(CPlusLoginActivity.this, AccountSafeSettingActivity.class);
                            intent.setPackage(getPackageName());
                            intent.putExtra("title_type", "1");
                            intent.putExtra("account", login_account.getText().toString().trim());
                            intent.putExtra("phone_number", data.getUserMobile());
                            startActivityForResult(intent, 10001);
                            dialogDismiss(this);

                        } else if (data.getEquipmentValidation().equals("1") && data.getMessageAuthentication().equals("0")) {
                            showDelectDialog();
                            dialogDismiss(this);
                        }
                    } else {
                        oaLogin();
                    }
                } else {
                    //走OA登录
                    oaLogin();
                }
            }
        }
    }

    /**
     * 申请定位权限
     */
    public void requestLocationPermission(final AccPolicyIofo data, final boolean isSuccess) {
        if (CplusAppIdUtils.checkSpecialAppId()) {
            JHPermission.getInstance(AppSystem.getInstance().getContext()).request(new PermissionOptions.Builder()
                    .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                    ).build(), new PermissionListener() {
                @Override
                public void onGranted() {
                    Jc6LoginSuccess(data, isSuccess);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    Jc6LoginSuccess(data, isSuccess);
                }
            });
        } else {
            Jc6LoginSuccess(data, isSuccess);
        }
    }

    /**
     * 删除临时文件夹
     */
    protected void delectFileData() {
        // Removes the folder named after the package under external storage, the same base path as
        // `DOWNLOAD_PATH`.
        String downloadPath = DOWNLOAD_PATH + "/" + getPackageName();
        DataCleanManager.DeleteFile(new File(downloadPath));
    }

    /***
     * 清除数据缓存
     */
    protected void delectChaceData() {
        // Builds the package's data directory path from the package name and hands it to
        // `DataCleanManager` for deletion.
        String data = "data/data/" + getPackageName();
        DataCleanManager.DeleteFile(new File(data));
    }

    /**
     * Shared by the form flow and the VPN event. Every login first asks for the device trust
     * policy.
     */
    private void realLogin() {
        //获取信任设备
        getAccPolicyIofo();
    }


    /**
     * Resets the repeat-login flag and queues the login task. On success it closes the progress
     * dialog, keeps the response and starts the clear-store page; the login itself finishes only
     * when that page ends. On failure it clears the stored sign and sends the server message to
     * the handler as message 1.
     */
    private void oaLogin() {
        JCConstants.repeatLogin=false;
        ICPlusLoginCallBack<CPlusLoginResDTO> callBack = new ICPlusLoginCallBack<CPlusLoginResDTO>() {

            @Override
            public void success(CPlusLoginResDTO data, boolean isSuccess) {
                dialogDismiss(CPlusLoginActivity.this);
                web_cplus_deltoken.clearHistory();

                // The local page is used only when the file exists under the app files directory
                // and the Cordova component is present. Otherwise the remote clear-store URL is
                // loaded.
                String src = AppSystem.getInstance().getContext().getFilesDir().getAbsoluteFile().getPath()+"/www/OAPlus/view/login/clearstore.html";

                if (clearFileExist(src)&&cordovaExist()) {
                    // The timestamp query makes each load a distinct URL, for example
                    // ".../clearstore.html?Timestamp=1700000000000".
                    src = src+"?Timestamp=" + System.currentTimeMillis();
                    src = "file://" + src;
                    web_cplus_deltoken.loadUrl(src);
                }else{
                    web_cplus_deltoken.loadUrl(HttpUtils.getClearStoreUrl());
                }
                // Stored after `loadUrl` is called. This works because `onPageFinished` runs later
                // on the main thread and reads this field then.
                result = data;

                if(data.getAccountInfo() != null && data.getAccountInfo().getUserId() != null){
                    // Only the part before the first "@" is saved. For example, a user id
                    // "u100@org" saves "u100", and an id with no "@" is saved whole.
                    String[] userIdArray = data.getAccountInfo().getUserId().split("@");
                    if(userIdArray != null && userIdArray.length > 0){
                        SharedPreferencesUtil.getInstance().saveJc6LoginUserId(userIdArray[0]);
                    }
                }
            }

            @Override
            public void fail(String msg) {
                dialogDismiss(CPlusLoginActivity.this);
                csp.setAppSign("");
                Message message = new Message();
                message.what = 1;
                message.obj = msg;
                handler.sendMessage(message);
            }

        };


        // The request is built when the task calls `initReqDto`, so the field values are read at
        // that moment. It also fills `account`, `passEncrypt` and `passEncrypt_ras` for the later
        // token and save steps.
        CPlusLoginTask loginTask = new CPlusLoginTask(this, callBack) {

            @Override
            public CPlusLoginReqDTO initReqDto() {
                account = login_account.getText().toString().trim();
                password = login_password.getText().toString().trim();
                try {
                    // If hashing throws, `passEncrypt` keeps its previous value, which starts as
                    // an empty string.
                    passEncrypt = String.valueOf(BaseEncrypt.byteTohex(BaseEncrypt.encryptSHA(PublicClientConfiguration.getOriginalPsd().getBytes())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CPlusLoginReqDTO reqDto = new CPlusLoginReqDTO();
                String serverPublicKey = PublicClientConfiguration.getServerPublicKey();
                // The sign is "account$secret". With a server key, the secret is the RSA
                // encryption of the original password followed by the current milliseconds;
                // without one, it is the SHA hex. For example, "user1$" followed by that cipher
                // text. The same sign is also cached in the result preferences.
                if (!TextUtils.isEmpty(serverPublicKey)) {
                    passEncrypt_ras = RSAUtil.publicEncrypt(PublicClientConfiguration.getOriginalPsd() + System.currentTimeMillis(), serverPublicKey);
                    csp.setAppSign(account + "$" + passEncrypt_ras);
                    reqDto.setSign(account + "$" + passEncrypt_ras);

                } else {
                    csp.setAppSign(account + "$" + passEncrypt);
                    reqDto.setSign(account + "$" + passEncrypt);
                }
                LoginReq req = new LoginReq();

                TelPhoneInfo info = new TelPhoneInfo();
                info.setPhoneDeviceId(DeviceUtils.getDeviceId());
                info.setPhoneModel("测试Android");
                req.setTelPhoneInfo(info);
                reqDto.setLoginReq(req);
                return reqDto;
            }

        };
        JHTaskExecutor.getInstance().addTask(loginTask);
    }

    /**
     * 检测数据源文件是否存在
     */
    private boolean clearFileExist(String file) {
        if (TextUtils.isEmpty(file)) {
            return false;
        }
        File f = new File(file);
        if (f.exists()) {
            return true;
        }
        return false;
    }

    /**
     * True when the Cordova component has a registered implementation of the activity starter
     * interface.
     */
    private boolean cordovaExist() {
        IStartCordovaActivity cordovaObj = (IStartCordovaActivity) ImplerControl.getInstance().getImpl(CordovaConstants.CORDOVA_COMPONENT_NAME,
                "IStartCordovaActivity", null);
        if (cordovaObj != null) {
            return true;
        }
        return false;


    }

    /**
     * True when the field is empty after trimming, so "   " counts as empty.
     */
    private boolean validity(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    /**
     * Runs after the clear-store page finishes. It saves result and login data and marks the user
     * identity and login tag, then starts the sync and fetches a token before starting sockets and
     * services. `clearCookies` must run before `saveLoginInfo`, because it compares against the
     * account saved from the previous login.
     */
    public void loginSuccess(CPlusLoginResDTO result) {

        //记录JC6登录状态
        SharedPreferencesUtils.saveData(this, "auto_login_jc6", true);
        clearCookies();
        saveLoginResultInfo(result);
        //保存登陆信息
        saveLoginInfo(result.getSuccess() == 1 ? true : false);

        SharedPreferencesUtil.getInstance().saveUserIdentity(2);
        SharedPreferencesUtil.getInstance().saveLoginTag(true);

        //调用同步接口
        String userId = result.getAccountInfo().getUserId();
        service.Sync(this, userId);

        getTokenOfOA(result);//获取Token后再初始化socket等
    }

    /**
     * A chat socket starts only when the chat component exists and "C+UserSync" in appId.xml reads
     * "0" (any case). A shared context is created if none exists, then filled with user id, name
     * and org id. The timer service starts only for the "jc6" service type, and the footmark
     * service starts whenever that component exists.
     */
    private void dealSuccessData(CPlusLoginResDTO result) {
        //启动socket
        String status = AppSystem.getInstance().readXMLFromAssets("appId.xml",
                "C+UserSync");
        IInterface chatPlatformInter = (IInterface) ImplerControl.getInstance().getImpl(
                ChatPlatformConstants.ChatPlatform_COMPONENT_NAME, "IInterface", null);
        if (chatPlatformInter != null
                && "0".equalsIgnoreCase(status)) {
            ILoginService.getIntance().setLastLoginType(ULoginStatus.orglogin);
            if (ContextDTO.getInstance() == null) {
                ContextDTO.setContext(new ContextDTO());
            }
            ContextDTO.getInstance().setLoginUserID(ContextDTO.getCurrentUserId("tallelin"));
            ContextDTO.getInstance().setLoginUserName(
                    result.getAccountInfo().getUserName());
            ContextDTO.getInstance().setEmployeeId(
                    result.getAccountInfo().getSaasOrgId());
            UpdateOrgInfoUtils.getInstance().setUserStatusCode(CPlusLoginActivity.this, ContextDTO.getCurrentUserId("tallelin"),
                    1);
            chatPlatformInter.loginSuccessInitSocket(this);
        }

        // jc6 服务类型时启动 TimerService
        if (csp.getAppServiceType().equals("jc6")) {
            TimerService.getConnet(this);
        }
        // 开启足迹服务
        IFootMark iFootMark = (IFootMark) ImplerControl.getInstance().getImpl(FootMarkConstants.FOOTMARK_COMPONENT_NAME, "IFootMark", null);
        if (iFootMark != null) {
            iFootMark.startService();
        }
    }

    /**
     * Uses the `account` and `passEncrypt` values set during `initReqDto`. The token is saved only
     * on success, but both outcomes continue to `dealSuccessData`, so a failed token request does
     * not stop the login.
     */
    private void getTokenOfOA(final CPlusLoginResDTO result) {
        IResultCallBack callBack = new IResultCallBack() {
            @Override
            public void success(String data) {
                csp.saveAccessToken(data);
                dealSuccessData(result);
            }

            @Override
            public void fail(String msg) {
                dealSuccessData(result);
            }
        };
        GetTokenTask task = new GetTokenTask(this, account, passEncrypt, callBack);
        JHTaskExecutor.getInstance().addTask(task);
    }


    /**
     * 如果当前输入的账号与缓存中的账号不同，则初始化 CookieSyncManager
     */
    private void clearCookies() {
        // The comparison uses the trimmed current account. Only a different account creates the
        // cookie sync manager.
        String currentAccount = login_account.getText().toString().trim();
        if (!currentAccount.equals(sp.getLoginAccount())) {
            CookieSyncManager.createInstance(this);
        }
    }

    /**
     * 记住登陆账号和密码
     *
     * @param islogin 是否登录成功
     */
    private void saveLoginInfo(boolean islogin) {
        sp.saveIsLogin(islogin);
        sp.saveLoginAccount(login_account.getText().toString().trim());
        String loginPwd = login_password.getText().toString().trim();
        if (!mIsAutoInputPassEncrypt) {
            try {
                loginPwd = String.valueOf(BaseEncrypt.byteTohex(BaseEncrypt.encryptSHA(loginPwd.getBytes())));
            } catch (Exception e) {
                e.printStackTrace();
                loginPwd = "";
            }
        }
        //保存ras加密后的密码
        String serverPublicKey = PublicClientConfiguration.getServerPublicKey();
        if (!TextUtils.isEmpty(serverPublicKey)) {
            sp.saveLoginPassEncrypt(passEncrypt_ras);
        }else{
            sp.saveLoginPassEncrypt(loginPwd);
        }

        sp.saveIsRemberPassword(remberCheckbox.isChecked());
        sp.saveIsAutoLogin(autoLoginCheckBox.isChecked());
    }

    /**
     * Copies the security, account and iwcode parts of the response into the result preferences.
     */
    private void saveLoginResultInfo(CPlusLoginResDTO result) {
        csp.saveSecurityOther(result.getSecurityOther());
        csp.saveAccountInfo(result.getAccountInfo());
        csp.saveIwcode(result.getIwcode());
    }

    /**
     * 设置背景
     */
    public void setCPlusPagerImg() {
        // An empty or missing background URL falls back to the bundled background image. Otherwise
        // Glide loads the URL into the back image with source disk caching.
        SharedPreferences mspCP = getSharedPreferences("FACEIMGURL", Context.MODE_PRIVATE);
        String backgroundUrl = mspCP.getString("startPageActivityBackgroundUrl", "");
        if (TextUtils.isEmpty(backgroundUrl)) {
            iv_back.setImageResource(R.drawable.cplus_all_background);
            return;
        }
        Glide.with(this).load(backgroundUrl).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_back);

    }

    /**
     * 获取背景路径
     */
    private String setData_Data_Path() {
        // Returns the path only when the MD5-named jpg in the files directory exists and is not
        // empty; otherwise it returns null.
        String path = AppSystem.getInstance().getContext().getFilesDir() + "/"
                + Md5Util.getMD5Str("CPlusImg") + ".jpg";
        File f = new File(path);
        if (f.exists() && f.length() > 0) {
            return path;
        } else {
            return null;
        }
    }

    /**
     * 设置启动页背景
     *
     * @param imgStr imgStr为空，则使用系统默认页面，否则使用外面定义的背景
     */
    private boolean setBackground(String imgStr) {

        // The bitmap is decoded at up to twice the screen size. It returns true only when a
        // non-null path decodes into a bitmap that is set as the window background.
        if (imgStr != null) {
            HardwareInfo hInfo = new HardwareInfo(this);
            Bitmap bitmap = ImageFactory.getFileBitmapNoException(imgStr,
                    hInfo.getScreenWidth() * 2, hInfo.getScreenHeight() * 2, this);
            if (bitmap != null) {
                Drawable d = new BitmapDrawable(bitmap);
                this.getWindow().setBackgroundDrawable(d);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Without the C+ component, back goes to the home screen. That launch passes through the
        // `startActivity` override below, so this activity also finishes.
        if (!Components.hasCPlus()) {
            Intent i = new Intent("android.intent.action.MAIN");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory("android.intent.category.HOME");
            startActivity(i);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Any non-empty message is replaced by a fixed notice about logging in from another place. An
     * activity context, preferably the app's current one, gets CLEAR_TOP. Any other context needs
     * NEW_TASK. Exceptions while launching are printed and swallowed.
     */
    public static void startCplusLoginActivity(Context context, String message) {
        try {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(message)) {
                intent.putExtra("showmessage","账户异地登录请重新登录");
            }
            intent.setClass(context, CPlusLoginActivity.class);
            intent.setPackage(context.getPackageName());
            Context con = AppSystem.getInstance().getContext();
            if (con instanceof Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((Activity) con).startActivity(intent);
            } else if (context instanceof Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every launch made through this method also finishes the login screen. Nothing launches if
     * the base class reports it destroyed.
     */
    @Override
    public void startActivity(Intent intent) {
        if (!isDestory()) {
            super.startActivity(intent);
            finish();
        }
    }


    /**
     * NEW_TASK lets this start from any context, and CLEAR_TOP removes activities above an
     * existing instance.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CPlusLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Only `SHOWDIALOG` builds the one-button notice with the launch message. The right button is
     * hidden and the left button just dismisses it.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        if (id == SHOWDIALOG) {
            final NewsPushDialog dia = new NewsPushDialog(this, false);
            dia.setTitle("提示");
            dia.setLeftMsg("确定");
            dia.setMessage(message_show);
            dia.setLeftButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dia.dismiss();
                }
            });
            dia.setRightVisibility(View.GONE);
            return dia;
        } else {
            return super.onCreateDialog(id, args);
        }
    }


    @Override
    protected void onResume() {
        // The launch message shows at most once, on the first resume after `init` reset `hasShow`.
        if (!hasShow) {
            if (!TextUtils.isEmpty(message_show)) {
                hasShow = true;
                showDialog(SHOWDIALOG, null);
            }
        }
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();

    }

    /**
     * Reacts only to VPN events raised from this screen. Client type "1" logs in after a
     * successful connection and drops the progress dialog on failure. Other types only run the
     * configuration prompt after success and ignore its result.
     */
    public void onEventMainThread(SVPNConnectEvent svpnEvent) {
        if (svpnEvent.getContext() instanceof CPlusLoginActivity) {
            if ("1".equals(AppSystem.getInstance().getClientType())) {
                if (svpnEvent.isSuccess()) {
                    initProgressDialog(this);
                    realLogin();
                } else {
                    dialogDismiss(this);
                }
            } else {
                if (svpnEvent.isSuccess()) {
                    if (!PublicClientConfiguration.dialogPrompt(this)) {
                    }
                }
            }
        }
    }

    /**
     * After a successful verification, both cached values must be present before the fields are
     * filled. The account goes first because setting it clears the password, so the password is
     * filled after it.
     */
    public void onEventMainThread(VerificationEvent event){
        if(event.isSuccess()){
            String pwd = PublicClientConfiguration.getCacheLoginPw();
            String account = PublicClientConfiguration.getCacheLoginAccount();
            if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(account)){
                login_account.setText(account);
                login_password.setText(pwd);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001 &&  resultCode == 20180102) {
            loginOnClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog is reused while it exists. Cancelling it clears the field, so the next call
     * builds a fresh one. It is shown only if not already showing and the activity is not
     * finishing.
     */
    public void initProgressDialog(Activity activity) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
        }
        mProgressDialog.setMessage(activity.getString(R.string.progress_login));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mProgressDialog = null;
            }
        });
        if (!mProgressDialog.isShowing() && activity != null && !activity.isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dialogDismiss(Activity activity) {
        // Dismisses and drops the dialog only while it is showing and the activity is alive.
        // Otherwise the dialog and the field stay as they are.
        if (mProgressDialog != null && activity != null && mProgressDialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * `getView` must bind the close text before its click listener is set. The dialog is kept in
     * `dialog` so `onDestroy` can dismiss it.
     */
    private void showDelectDialog() {
        View view = View.inflate(this, R.layout.accountsafe_dialog, null);
        getView(view);
        dialog = new Dialog(this, R.style.CPlus_Theme_Transparent);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
        accountsafe_colse_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void getView(View view) {
        accountsafe_colse_tv = (TextView) view.findViewById(R.id.accountsafe_colse_tv);
    }
}
