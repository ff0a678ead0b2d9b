/*
 * Lets a user bind a phone number to the current login account: they type the phone number, a
 * picture captcha and an SMS code, request the SMS code through GetCaptchaTask, then submit
 * through CbcServiceImpl.login. Three TextWatchers keep phoneNum, captchaText and securityCode in
 * step with their fields, and the validation methods read those copies. lastAuthCodeTimeRegist and
 * the GetSecurityCodeButton timer together gate repeat code requests. Each failure path of the
 * request stops the timer and sets the recorded time back to zero. onCreate must run init before
 * any click can be handled.
 */
package com.tallelin.logincomponent.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.CommonDialogBuilder;
import com.jh.common.login.ILoginSuccessActivity;
import com.jh.common.login.LoginTask;
import com.jh.common.login.bean.ActivationUserReq;
import com.jh.common.login.bean.UserInfoFCDTO;
import com.jh.common.regisiter.bean.ChangeAccountAuthCodeNewDTO;
import com.jh.common.regisiter.bean.SecurityCodeReqestDTO;
import com.jh.common.regisiter.callback.resultCallBack;
import com.jh.common.regisiter.task.GetCaptchaTask;
import com.jh.common.regisiter.view.GetSecurityCodeButton;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.net.NetStatus;
import com.tallelin.logincomponent.activation.widget.CaptchaView;
import com.tallelin.logincomponent.impl.CbcServiceImpl;
import com.pelmedor.commonlib.cpluslogincomponent.R;

import org.apache.http.Header;

public class ActivationActivity extends ILoginSuccessActivity {

    /**
     * The phone and captcha values are read through the trimmed copies below, but the SMS code
     * sent in both requests is the raw, untrimmed field text.
     */
    private EditText registerPhonenumET, registerSecuritycodeET, register_captcha_et;
    private GetSecurityCodeButton registerSecuritycodeBT;
    private Button sendButton;

    // 输入框验证不通过的颜色（灰色）
    private int unnormalColor = 0xff888888;
    /**
     * Trimmed copies of the three inputs, updated in afterTextChanged; they stay null until the
     * user first types, which TextUtils.isEmpty treats as empty.
     */
    private String phoneNum, securityCode, captchaText;
    /**
     * Checked by sendToPhoneRegister to drop a submit while one is marked as running; it starts
     * false.
     */
    private boolean isSending;

    /**
     * A leading 1, one or more digits from 3 to 8, then exactly nine digits: 13812345678 matches
     * as 1, 3 and 812345678, while 12812345678 fails at the second digit.
     */
    private String elevenDigtalPattern = "^[1][3-8]+\\d{9}$";
    /**
     * Exception name that failed(error, exceptionName) treats as an already registered account,
     * answered with a dialog instead of a toast.
     */
    private static final String ACCOUNT_HAS_REGIST = "400";
    /**
     * Wall-clock millis of the last SMS request made with a network; init compares it against
     * delayTime, and the failure paths set it back to 0.
     */
    public long lastAuthCodeTimeRegist = 0;
    //发送验证码倒计时间
    private int delayTime = 120;
    /**
     * Shows the picture captcha; its response cookies go out with each SMS request, and
     * getCaptchaPic reloads it after a success or an acknowledged error.
     */
    private CaptchaView captcha_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.cplus_activation_layout);
        init();
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        // Only one back control ends up shown: if the text button is visible it stays when it has
        // a label and the image button is hidden, otherwise the image button replaces it; if the
        // text button starts hidden, neither visibility is touched.
        Button backButton = (Button) findViewById(R.id.register_back);
        backButton.setOnClickListener(onClickListener);
        ImageButton backImageButton = (ImageButton) findViewById(R.id.register_back_imagebutton);
        backImageButton.setOnClickListener(onClickListener);
        if (backButton.getVisibility() == View.VISIBLE) {
            if (backButton.getText().length() > 0) {
                backButton.setVisibility(View.VISIBLE);
                backImageButton.setVisibility(View.GONE);
            } else {
                backImageButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
            }
        }

        sendButton = (Button) findViewById(R.id.register_send);
        sendButton.setOnClickListener(onClickListener);


        register_captcha_et = (EditText) findViewById(R.id.register_captcha_et);
        register_captcha_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                captchaText = s.toString().trim();
            }
        });
        registerPhonenumET = (EditText) findViewById(R.id.register_phonenum_et);
        registerPhonenumET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNum = s.toString().trim();
            }
        });
        registerSecuritycodeET = (EditText) findViewById(R.id.register_securitycode_et);
        registerSecuritycodeET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                securityCode = s.toString().trim();
            }
        });

        registerSecuritycodeBT = (GetSecurityCodeButton) findViewById(R.id.security_code_bt);
        // Seconds since the last recorded request; with the initial value 0 this is the time since
        // the epoch, far above 120, so the countdown only resumes for a recent time, e.g. a
        // request 30 seconds ago gives 30 < 120.
        int elapsedSeconds = (int) ((System.currentTimeMillis() - lastAuthCodeTimeRegist) / 1000);
        if (elapsedSeconds < delayTime) {
            registerSecuritycodeBT.setTempDelayTime(elapsedSeconds);
            registerSecuritycodeBT.startTimer();
        }
        registerSecuritycodeBT.setOnClickListener(onClickListener);

        captcha_layout = (CaptchaView) findViewById(R.id.captcha_layout);

    }

    /**
     * Shared by the back, SMS-code and submit buttons, dispatching on view id; as a field
     * initializer it already exists when onCreate calls init.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.register_back || v.getId() == R.id.register_back_imagebutton) {
                finish();
            } else if (v.getId() == R.id.security_code_bt) {
                getSecurityCodeFormWeb();
            } else if (v.getId() == R.id.register_send) {
                sendToPhoneRegister();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取验证码
     */
    private void getSecurityCodeFormWeb() {
        // Checks run in order phone, captcha, running countdown, and any failing check ends the
        // request; the first two show their own toast.
        if (!isAccountOK(elevenDigtalPattern, true)) {
            return;
        }
        if (!isCaptchaOK()) {
            return;
        }
        if (registerSecuritycodeBT.isTimer()) {
            return;
        }
        // The countdown and timestamp are set only with a network, but the task below is still
        // built and executed without one.
        if (NetStatus.hasNet(this)) {
            registerSecuritycodeBT.startTimer();
            lastAuthCodeTimeRegist = System.currentTimeMillis();
        }

        // 参数信息
        ChangeAccountAuthCodeNewDTO codeInfo = new ChangeAccountAuthCodeNewDTO();
        // The phone goes in as the new account, together with the SMS field text and the picture
        // captcha text.
        codeInfo.setAuthCode(registerSecuritycodeET.getText().toString());
        codeInfo.setGenAuthCodeType(4);
        codeInfo.setNewAccount(phoneNum);
        codeInfo.setPicAuthCode(captchaText);

        SecurityCodeReqestDTO request = new SecurityCodeReqestDTO();
        request.setChangeAccountDTO(codeInfo);

        // Cookies held by the captcha view are handed to the task so the request goes out with
        // them.
        Header[] cookies = captcha_layout.getResCookie();
        GetCaptchaTask getCaptchaTask = new GetCaptchaTask(cookies, this, request, new resultCallBack<String>() {

            // On success the server message is shown and a new captcha is loaded, while the
            // countdown keeps running.
            @Override
            public void success(String result) {
                BaseToastV.getInstance(ActivationActivity.this).showToastShort(result);
                captcha_layout.getCaptchaPic();
            }

            @Override
            public void failed(String error) {
                // A null or empty error leaves everything as it was; otherwise the timer stops,
                // the time resets to 0 and the captcha field is cleared.
                if (!TextUtils.isEmpty(error)) {
                    BaseToastV.getInstance(ActivationActivity.this).showToastShort(error);
                    registerSecuritycodeBT.stopTimer();
                    lastAuthCodeTimeRegist = 0;
                    register_captcha_et.setText("");
                }
            }

            @Override
            public void failed(String error, String exceptionName) {

                // In the already-registered case the resets run on dismiss, so they happen however
                // the dialog closes, and they also clear the phone field; only OK reloads the
                // captcha.
                if (ACCOUNT_HAS_REGIST.equals(exceptionName)) { // 账号已注册
                    Dialog dialog = new CommonDialogBuilder(ActivationActivity.this).setTitle("提示")
                            .setMessage(error).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    captcha_layout.getCaptchaPic();
                                }
                            }).create();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            registerSecuritycodeBT.stopTimer();
                            lastAuthCodeTimeRegist = 0;
                            registerPhonenumET.setText("");
                            register_captcha_et.setText("");
                        }
                    });
                    dialog.show();
                } else {
                    register_captcha_et.setText("");
                    registerSecuritycodeBT.stopTimer();
                    lastAuthCodeTimeRegist = 0;
                    // Falls back to a fixed message when the server gives none, so the toast
                    // always has text.
                    if (error == null) {
                        error = "获取验证码失败";
                    }
                    BaseToastV.getInstance(ActivationActivity.this).showToastShort(error);
                }
            }
        });
        executeExclude(getCaptchaTask);
    }

    /*************************************************************************************************激活账号*/
    private void sendToPhoneRegister() {

        // Submit needs a valid phone and a non-empty SMS code; the picture captcha is not checked
        // here.
        if (!isAccountOK(elevenDigtalPattern, true)) {
            return;
        }
        if (!isSecurityCodeOK(true)) {
            return;
        }
        if (isSending) {
            return;
        }
        CbcServiceImpl cbcService = new CbcServiceImpl();
        ActivationUserReq req = new ActivationUserReq();
        UserInfoFCDTO toSendMessage = new UserInfoFCDTO();
        CPlusLoginResultSharePreference sp = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext());
        CPlusSharePreference cPlusSP=CPlusSharePreference.getInstance(AppSystem.getInstance().getContext());
        // The account sent is the stored iwcode, an underscore, then the saved login account, e.g.
        // code A and account bob give A_bob.
        String iwcode = sp.getIwcode() + "_";
        toSendMessage.setAccount(iwcode + cPlusSP.getLoginAccount());
        toSendMessage.setAuthCode(registerSecuritycodeET.getText().toString());
        toSendMessage.setTelPhone(phoneNum);
        toSendMessage.setThirdKey(sp.getGUID());
        toSendMessage.setIsRegister(1);
        toSendMessage.setAppId(AppSystem.getInstance().getAppId());
        // When no service type value is stored, the client type is read from appId.xml in the
        // assets instead.
        String thirdId = sp.getAppServiceTypeValue();
        if (thirdId == null) {
            thirdId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+ClientType");
        }
        toSendMessage.setAccountSrc(thirdId);
        req.setUserInfoDTO(toSendMessage);

        // The loading view is shown before the async call and hidden in both callbacks, so success
        // and failure both clear it.
        showLoading(R.string.progress_Activation);
        cbcService.login(this, req, CPlusLoginResultSharePreference.getInstance(this).getUserId(), new LoginTask.ILoginResult() {

            @Override
            public void success(String account, String userId) {
                hideLoading();
            }

            @Override
            public void failed(String error) {
                hideLoading();
            }
        });
    }

    // 检查账号输入
    private boolean isAccountOK(String pattern, boolean isNeedTip) {
        // Empty is tested before the pattern so null never reaches matches; isNeedTip only
        // controls the toast, never the result.
        if (TextUtils.isEmpty(phoneNum)) {
            if (isNeedTip) {
                BaseToastV.getInstance(this).showToastShort(getString(R.string.input_phone));
            }
            return false;
        } else {
            if (!phoneNum.matches(pattern)) {
                if (isNeedTip) {
                    BaseToastV.getInstance(this).showToastShort(getString(R.string.input_phone_err));
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 检查验证码输入
     */
    private boolean isCaptchaOK() {
        // Unlike the other checks this one has no flag and always shows its toast.
        if (TextUtils.isEmpty(captchaText)) {
            BaseToastV.getInstance(this).showToastShort("请输入图形验证码");
            return false;
        }
        return true;
    }

    // 检查短信验证码输入
    private boolean isSecurityCodeOK(boolean isNeedTip) {
        if (TextUtils.isEmpty(securityCode)) {
            if (isNeedTip) {
                BaseToastV.getInstance(this).showToastShort(getString(R.string.input_sms));
            }

            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before init found the button.
        if (registerSecuritycodeBT != null) {
            registerSecuritycodeBT.stopTimer();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Launching any activity from here also finishes this screen; once destroyed, launches are
        // dropped.
        if (isDestory()) {
            return;
        }
        super.startActivity(intent);
        finish();
    }

}
