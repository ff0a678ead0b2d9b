/*
 * Runs a screen with two modes chosen by the "title_type" extra: "0" sets a security phone for the
 * account, any other non-empty value verifies this device against an already stored number. Both
 * modes share one flow: a picture code is loaded at start and on tap, the SMS-code button checks
 * the inputs, starts a 120-second countdown and sends the SMS request, and the confirm button
 * sends a mode-specific task. All requests are queued on the shared JHTaskExecutor with callbacks
 * that update this screen. A single progress dialog field is shared by both confirm paths and is
 * cleared on dismiss or cancel.
 */
package com.tallelin.logincomponent.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.dialog.ProgressDialog;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.ui.JHTopTitle;
import com.jh.ui.interfaces.IWidget;
import com.jh.util.DeviceUtils;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;
import com.tallelin.logincomponent.login.task.GetGraphicsCodeTask;
import com.tallelin.logincomponent.login.task.GetMsgCodeTask;
import com.tallelin.logincomponent.login.task.MobileSecurityTask;
import com.tallelin.logincomponent.login.task.ValidMoibleTask;
import com.tallelin.logincomponent.utils.TextFontUtils;
import com.pelmedor.commonlib.cpluslogincomponent.R;

import java.util.regex.Pattern;

/**
 * 密保手机设置和设备验证
 */
public class AccountSafeSettingActivity extends BaseCollectActivity implements View.OnClickListener {
    private EditText mobileNember_et;//手机号
    private EditText verificationcode_et;//图形验证码
    private LinearLayout verificationcode_ll;//换一组图形验证码
    private ImageView verificationcode_iv;//图形验证码
    private EditText msg_verificationcode_et;//验证码
    private LinearLayout msg_verificationcode_ll;//获取验证码
    private TextView msg_verificationcode_tv;//获取验证码
    private TextView mobileSafeText_tv;//移动设备安全状态验证文字
    private TextView confirm;//确认

    /**
     * When empty, the title is not changed, phoneNum and lastPN are not set and the confirm button
     * sends nothing.
     */
    private String title_type;
    private String account;
    private String phone_number;
    /**
     * Number checked before the SMS request; in mode "1" it is the unmasked extra, since the field
     * shows a masked copy.
     */
    private String phoneNum;

    private JHTopTitle topview;
    private IWidget back;

    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingencryptedmobile_activity);
        initView();
    }

    //初始化
    private void initView() {
        // Extras are read first, since getImageCode and setOnClickView both depend on account and
        // title_type.
        Intent intent = getIntent();
        if (intent != null) {
            title_type = intent.getStringExtra("title_type");
            account = intent.getStringExtra("account");
            phone_number = intent.getStringExtra("phone_number");
        }
        //获取图形验证码
        getImageCode();
        //界面UI
        topview = (JHTopTitle) findViewById(R.id.my_top);
        mobileNember_et = (EditText) findViewById(R.id.mobileNember_et);//手机号
        verificationcode_et = (EditText) findViewById(R.id.verificationcode_et);//图形验证码
        verificationcode_ll = (LinearLayout) findViewById(R.id.verificationcode_ll);//换一组图形验证码
        verificationcode_iv = (ImageView) findViewById(R.id.verificationcode_iv);//图形验证码
        msg_verificationcode_et = (EditText) findViewById(R.id.msg_verificationcode_et);//验证码
        msg_verificationcode_ll = (LinearLayout) findViewById(R.id.msg_verificationcode_ll);//获取验证码
        mobileSafeText_tv = (TextView) findViewById(R.id.mobileSafeText_tv);//移动设备安全状态验证文字
        msg_verificationcode_tv = (TextView) findViewById(R.id.msg_verificationcode_tv);//获取验证码
        confirm = (TextView) findViewById(R.id.confirm);//确认
        //初始化TitleBar
        back = topview.getWidget(1);
        back.setVisible(View.VISIBLE);
        setOnClickView();
    }

    //设置UI
    private void setOnClickView() {
        back.setOnDefaultClickListener(View.VISIBLE);

        if (!TextUtils.isEmpty(title_type)) {
            if (title_type.equals("0")) {
                topview.setText(0, "设置密保手机");//标题
            } else {
                if (!TextUtils.isEmpty(phone_number)) {
                    // In verification mode the field is filled with a masked copy of the stored
                    // number and made unfocusable.
                    hidePhoneNumber(phone_number);
                }
                topview.setText(0, "验证设备");
                mobileSafeText_tv.setVisibility(View.VISIBLE);//移动设备安全状态验证文字
                confirm.setText("验证");//验证
            }
        }
        //设置支持换肤的背景
        TextFontUtils.setViewBackByTheme(this, msg_verificationcode_ll);
        TextFontUtils.setViewBackByTheme(this, confirm);
        mobileNember_et.setOnClickListener(this);
        verificationcode_et.setOnClickListener(this);
        verificationcode_ll.setOnClickListener(this);
        verificationcode_iv.setOnClickListener(this);
        msg_verificationcode_et.setOnClickListener(this);
        msg_verificationcode_ll.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    //倒计时
    CountDownTimer timer = new CountDownTimer(120000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            msg_verificationcode_ll.setClickable(false);
            msg_verificationcode_tv.setTextColor(Color.parseColor("#999999"));
            // Integer division drops the remainder, so 119999 ms left shows "重新获取(119)".
            msg_verificationcode_tv.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores the themed background that was swapped for the pressed drawable when the
            // request was sent.
            msg_verificationcode_ll.setClickable(true);
            //设置支持换肤的背景
            TextFontUtils.setViewBackByTheme(AccountSafeSettingActivity.this, msg_verificationcode_ll);
            msg_verificationcode_tv.setTextColor(Color.parseColor("#ffffff"));
            msg_verificationcode_tv.setText("重新获取");
        }
    };

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.verificationcode_ll) {
            getImageCode();
        } else if (id == R.id.verificationcode_iv) {
            getImageCode();
        } else if (id == R.id.msg_verificationcode_ll) {
            // In mode "1" the number comes from the extra, because the field holds masked text.
            if (!TextUtils.isEmpty(title_type)) {
                if (title_type.equals("1")) {
                    if (!TextUtils.isEmpty(phone_number)) {
                        phoneNum = phone_number;
                    }
                } else {
                    phoneNum = mobileNember_et.getText().toString().trim();
                }
            }
            // Checks the field text, which in mode "1" is the masked number, so this check passes
            // there.
            if (TextUtils.isEmpty(mobileNember_et.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(verificationcode_et.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), "请输入图形码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Validates phoneNum, not the field, so the masked text in mode "1" is never matched
            // against the pattern.
            if (!validatePhoneNumber(phoneNum)) {
                Toast.makeText(getApplicationContext(), "手机号不合法", Toast.LENGTH_SHORT).show();
                return;
            }
            // Background and timer are set before the request is queued, so repeated taps are
            // blocked during the countdown.
            msg_verificationcode_ll.setBackground(getResources().getDrawable(R.drawable.cplus_accountsafe_onclick_bg));
            timer.start();
            getVerificationCode();
        } else if (id == R.id.confirm) {
            if (TextUtils.isEmpty(msg_verificationcode_et.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), "请输入确认码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Mode "0" saves the phone for the account; every other non-empty mode verifies the
            // device.
            if (!TextUtils.isEmpty(title_type)) {
                if (title_type.equals("0")) {
                    onConfirm();
                } else {
                    onValidMoible();
                }
            }
        }
    }

    /**
     * 密保手机设置
     */
    private void onConfirm() {
        // The dialog stays up until a callback arrives; it is dismissed on failure, or on success
        // only when isSuccess is true, which also sets result code 20180102 and finishes.
        initProgressDialog(this, R.string.accountSafe_configuration);
        ICPlusLoginCallBack callBack = new ICPlusLoginCallBack<String>() {
            @Override
            public void success(String data, boolean isSuccess) {
                if (isSuccess) {
                    dialogDismiss(AccountSafeSettingActivity.this);
                    setResult(20180102);
                    finish();
                }
            }

            @Override
            public void fail(String errormsg) {
                dialogDismiss(AccountSafeSettingActivity.this);
                Toast.makeText(getApplicationContext(), "验证失败", Toast.LENGTH_SHORT).show();
            }
        };

        // Sends the picture code, the number typed in the field and the SMS code; nothing is sent
        // when account is empty.
        if (!TextUtils.isEmpty(account)) {
            MobileSecurityTask task = new MobileSecurityTask(this, account, verificationcode_et.getText().toString().trim(), mobileNember_et.getText().toString().trim(),
                    msg_verificationcode_et.getText().toString().trim(), callBack);
            JHTaskExecutor.getInstance().addTask(task);
        }
    }

    /**
     * 正则表达式,验证手机号是否合法
     */
    public static boolean validatePhoneNumber(String phoneNumbers) {
        // Accepts only 11-digit strings with the listed prefixes: "15012345678" matches,
        // "15412345678" does not, and "1501234567" fails on length.
        String reg = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$";
        return Pattern.compile(reg).matcher(phoneNumbers).matches();
    }

    /**
     * 登录时，验证安全设备可用
     */
    private void onValidMoible() {
        // Same dialog and callback handling as onConfirm, with the same result code on success.
        initProgressDialog(this, R.string.accountSafe_configuration);
        ICPlusLoginCallBack callBack = new ICPlusLoginCallBack<String>() {
            @Override
            public void success(String data, boolean isSuccess) {
                if (isSuccess) {
                    dialogDismiss(AccountSafeSettingActivity.this);
                    setResult(20180102);
                    finish();
                }
            }

            @Override
            public void fail(String errormsg) {
                dialogDismiss(AccountSafeSettingActivity.this);
                Toast.makeText(getApplicationContext(), "验证失败", Toast.LENGTH_SHORT).show();
            }
        };

        // The device id replaces mobileNo only when non-empty; otherwise the field keeps its
        // previous value, null at first.
        String deviceId = DeviceUtils.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            mobileNo = deviceId;
        }
        if (!TextUtils.isEmpty(account)) {
            ValidMoibleTask task = new ValidMoibleTask(this, account, verificationcode_et.getText().toString().trim(), mobileNo,
                    msg_verificationcode_et.getText().toString().trim(), callBack);
            JHTaskExecutor.getInstance().addTask(task);
        }
    }

    /**
     * Device id sent with the verification request.
     */
    private String mobileNo;
    /**
     * Number sent with the last SMS request, chosen the same way as phoneNum.
     */
    private String lastPN;

    /**
     * 验证设备时，隐藏手机号
     */
    private void hidePhoneNumber(String toHidePhoneNumber) {
        if (!TextUtils.isEmpty(toHidePhoneNumber)) {
            // Numbers of 6 characters or fewer are left unchanged; longer ones keep indexes 0–2
            // and anything after index 8, so "12345678901" becomes "123******01".
            if (toHidePhoneNumber.length() > 6) {
                StringBuilder hidePhoneNumber = new StringBuilder();
                char temp = 0;
                for (int i = 0; i < toHidePhoneNumber.length(); i++) {
                    temp = toHidePhoneNumber.charAt(i);
                    if (i >= 3 && i <= 8) {
                        hidePhoneNumber.append('*');
                    } else {
                        hidePhoneNumber.append(temp);
                    }
                }
                mobileNember_et.setText(hidePhoneNumber.toString());
                mobileNember_et.setFocusable(false);//不可获取焦点
            }
        }
    }

    /**
     * 获取短信验证码
     */
    private void getVerificationCode() {
        ICPlusLoginCallBack callBack = new ICPlusLoginCallBack<String>() {
            @Override
            public void success(String data, boolean isSuccess) {
                Toast.makeText(getApplicationContext(), "已发送", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(String errormsg) {
            }
        };

        // Mode "1" uses the stored extra because the field shows only the masked copy.
        if (!TextUtils.isEmpty(title_type)) {
            if (title_type.equals("1")) {
                if (!TextUtils.isEmpty(phone_number)) {
                    lastPN = phone_number;
                }
            } else {
                lastPN = mobileNember_et.getText().toString().trim();
            }
        }
        if (!TextUtils.isEmpty(account)) {
            // The typed picture code goes with the SMS request; nothing is sent when account is
            // empty.
            GetMsgCodeTask task = new GetMsgCodeTask(this, account, verificationcode_et.getText().toString().trim(), lastPN, callBack);
            JHTaskExecutor.getInstance().addTask(task);
        }
    }

    /**
     * 加载图形验证码
     */
    private void getImageCode() {
        // Called from initView before the image view is looked up; the view is only used when the
        // callback runs.
        ICPlusLoginCallBack callBack = new ICPlusLoginCallBack<String>() {
            @Override
            public void success(String data, boolean isSuccess) {
                // data is treated as the image address. The loader then fills the same view.
                verificationcode_iv.setImageURI(Uri.parse(data));
                JHImageLoader.with(AccountSafeSettingActivity.this).url(data).scale(2).into(verificationcode_iv);
            }

            @Override
            public void fail(String errormsg) {
                Toast.makeText(AccountSafeSettingActivity.this, "获取图形码失败", Toast.LENGTH_SHORT).show();
            }
        };
        // Device details sent with the picture-code request; the device id and account are added
        // only when non-empty.
        UserDeivceInfo userDeivceInfo = new UserDeivceInfo();
        userDeivceInfo.setMobileType("1");//固定值
        String deviceId = DeviceUtils.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            userDeivceInfo.setMobileNo(deviceId);//移动设备编号
        }
        userDeivceInfo.setMobileName(Build.MODEL);// 手机型号
        if (!TextUtils.isEmpty(account)) {
            userDeivceInfo.setUserAccounts(account);
        }
        // Unlike the other tasks, this one is sent even when account is empty.
        GetGraphicsCodeTask task = new GetGraphicsCodeTask(this, userDeivceInfo, callBack);
        JHTaskExecutor.getInstance().addTask(task);
    }


    /**
     * Reuses the existing dialog when one is held, only updating its message; a cancelled dialog
     * clears the field, so the next call builds a new one.
     */
    public void initProgressDialog(Activity activity, int messageId) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
        }
        mProgressDialog.setMessage(activity.getString(messageId));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mProgressDialog = null;
            }
        });
        // Shows the dialog only when it is not already showing and the activity is not finishing.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            if (activity != null && !activity.isFinishing()) {
                mProgressDialog.show();
            }
        }
    }

    //Progress 隐藏
    public void dialogDismiss(Activity activity) {
        // When the activity is finishing, neither dismiss nor clearing the field happens.
        if (mProgressDialog != null) {
            if (activity != null && !activity.isFinishing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

}
