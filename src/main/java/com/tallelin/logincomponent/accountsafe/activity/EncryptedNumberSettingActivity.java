/*
 * Binds or replaces the account's security phone number through three server requests run on
 * JHTaskExecutor. A graphic captcha is fetched when the screen opens and whenever its image or row
 * is tapped. An SMS code is requested for the number typed in the new-number field, once the
 * captcha text and a format check pass. The confirm button then submits the account, captcha text,
 * number and SMS code. The field number is shared by the SMS request and the confirm step, and a
 * success returns result code 10002 with that number before closing.
 */
package com.tallelin.logincomponent.accountsafe.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.callback.ICallBack;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.ui.JHTopTitle;
import com.jh.ui.interfaces.IWidget;
import com.jh.util.DeviceUtils;
import com.tallelin.logincomponent.accountsafe.task.GetGraphicsCodeTask;
import com.tallelin.logincomponent.accountsafe.task.GetMsgCodeTask;
import com.tallelin.logincomponent.accountsafe.task.SetMobileSecurityTask;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.UserDeivceInfo;
import com.tallelin.logincomponent.utils.TextFontUtils;
import com.tallelin.logincomponentinterface.file.CPlusSharePreference;
import com.pelmedor.commonlib.cpluslogincomponent.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EncryptedNumberSettingActivity extends BaseCollectActivity implements View.OnClickListener {
    private JHTopTitle topview;
    private IWidget back;
    /**
     * Holds the "title_type" extra: "0" selects replace mode with the current number shown, any
     * other non-empty value selects first-time setup, and null or empty leaves the layout's
     * default title and rows.
     */
    private String title_type;
    /**
     * 输入手机号码，更换密保手机
     */
    private EditText mobileNember_et;
    private TextView my_number_tv;
    private EditText new_number_et;
    /**
     * 图形验证码
     */
    private EditText verificationcode_et;
    private LinearLayout verificationcode_ll;
    private ImageView verificationcode_iv;
    private EditText msg_verificationcode_et;//短信验证码
    private TextView msg_validationcode_tv;
    /**
     * 获取手机验证码
     */
    private LinearLayout msg_verificationcode_ll;
    private RelativeLayout my_number_ll;
    private ProgressDialog mProgressDialog;
    private TextView confirm;
    private String account;
    /**
     * Number sent with both the SMS request and the confirm request; it is assigned only in the
     * SMS-button branch of onClick, so it stays null until a code has been requested.
     */
    private String number;
    private String encrypted_number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.encryptedmobilesetting_activity);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            title_type = intent.getStringExtra("title_type");
            encrypted_number = intent.getStringExtra("encrypted_number");
        }
        // When the stored login account is empty, the SMS and confirm tasks are not queued, while
        // the captcha request still goes out without an account.
        account = CPlusSharePreference.getInstance(AppSystem.getInstance().getContext()).getLoginAccount();
        getImageCode();
        topview = findViewById(R.id.my_top);
        mobileNember_et = findViewById(R.id.old_number_et);
        new_number_et = findViewById(R.id.new_number_et);
        my_number_tv = findViewById(R.id.my_number_tv);
        my_number_ll = findViewById(R.id.my_number_ll);
        verificationcode_et = findViewById(R.id.validationcode_et);
        verificationcode_ll = findViewById(R.id.validationcode_ll);
        verificationcode_iv = findViewById(R.id.validationcode_iv);
        msg_verificationcode_et = findViewById(R.id.msg_validationcode_et);
        msg_verificationcode_ll = findViewById(R.id.msg_validationcode_ll);
        msg_validationcode_tv = findViewById(R.id.msg_validationcode_tv);
        confirm = findViewById(R.id.confirm_tv);
        // Widget index 1 of the title bar serves as the back button.
        back = topview.getWidget(1);
        back.setVisible(View.VISIBLE);
        setOnClickView();
    }

    private void setOnClickView() {
        back.setOnDefaultClickListener(View.VISIBLE);
        if (!TextUtils.isEmpty(title_type)) {
            if (title_type.equals("0")) {
                topview.setText(0, "更换密保手机");
                if (!TextUtils.isEmpty(encrypted_number)) {
                    mobileNember_et.setText(encrypted_number);
                    mobileNember_et.setFocusable(false);
                }

            } else {
                topview.setText(0, "设置密保手机");
                // In setup mode there is no current number, so its row is hidden and the remaining
                // label is renamed.
                my_number_ll.setVisibility(View.GONE);
                my_number_tv.setText("密保手机号");
            }
        }

        TextFontUtils.setViewBackByTheme(EncryptedNumberSettingActivity.this, msg_verificationcode_ll);
        TextFontUtils.setViewBackByTheme(EncryptedNumberSettingActivity.this, confirm);
        mobileNember_et.setOnClickListener(this);
        verificationcode_et.setOnClickListener(this);
        verificationcode_ll.setOnClickListener(this);
        verificationcode_iv.setOnClickListener(this);
        msg_verificationcode_et.setOnClickListener(this);
        msg_verificationcode_ll.setOnClickListener(this);
        new_number_et.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }


    //定义倒计时
    CountDownTimer timer = new CountDownTimer(120 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            msg_verificationcode_ll.setClickable(false);
            msg_validationcode_tv.setTextColor(Color.parseColor("#999999"));
            msg_validationcode_tv.setText("重新获取(" + (millisUntilFinished / 1000) + ")");
        }

        @Override
        public void onFinish() {
            msg_verificationcode_ll.setClickable(true);
            TextFontUtils.setViewBackByTheme(EncryptedNumberSettingActivity.this, msg_verificationcode_ll);
            msg_validationcode_tv.setTextColor(Color.parseColor("#ffffff"));
            msg_validationcode_tv.setText("重新获取");
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.validationcode_ll) {
            getImageCode();
        } else if (id == R.id.validationcode_iv) {
            getImageCode();
        } else if (id == R.id.msg_validationcode_ll) {
            // Both branches copy a non-empty new-number field into number; an empty field leaves
            // number as it was, and the phoneNumber check below then stops the request.
            if (!TextUtils.isEmpty(title_type)) {
                //获取输入框的手机号（新填写的手机号）
                if (title_type.equals("0")) {
                    String newNumber = new_number_et.getText().toString().trim();
                    if (!TextUtils.isEmpty(newNumber)) {
                        number = newNumber;
                    }
                } else {
                    String newNumber = new_number_et.getText().toString().trim();
                    if (!TextUtils.isEmpty(newNumber)) {
                        number = newNumber;
                    }
                }
            }
            String phoneNumber = new_number_et.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            String graphicsCode = verificationcode_et.getText().toString().trim();
            if (TextUtils.isEmpty(graphicsCode)) {
                Toast.makeText(getApplicationContext(), "请输入图形码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The check runs on number, not phoneNumber; with an empty title_type, number was not
            // refreshed above, so a null value fails here and shows the toast.
            if (!validatePhoneNumber(number)) {
                Toast.makeText(getApplicationContext(), "手机号不合法", Toast.LENGTH_SHORT).show();
                return;
            }

            // Switches to the pressed drawable for the countdown; onFinish puts the themed
            // background back.
            msg_verificationcode_ll.setBackground(getResources().getDrawable(R.drawable.cplus_accountsafe_onclick_bg));
            // The countdown starts before the request is sent and does not depend on its outcome,
            // since the fail callback does nothing.
            timer.start();
            getVerificationCode();
        } else if (id == R.id.confirm_tv) {
            // Only the SMS code is checked here; the captcha text and number are sent as they
            // stand.
            String verificationcode = msg_verificationcode_et.getText().toString().trim();
            if (TextUtils.isEmpty(verificationcode)) {
                Toast.makeText(getApplicationContext(), "请输入确认码", Toast.LENGTH_SHORT).show();
                return;
            }
            onConfirm();
        }
    }

    /**
     * Returns false for null; otherwise requires a full match of an 11-digit number with an
     * allowed prefix. Example: "13812345678" matches 13[0-9] plus eight digits and returns true,
     * while "15412345678" is rejected by 15[^4].
     */
    public static boolean validatePhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * 确定
     */
    private void onConfirm() {
        // The progress dialog is shown before the task is queued and is dismissed from either
        // callback.
        initProgressDialog(this);
        ICallBack iCallBack = new ICallBack<String>() {
            @Override
            public void success(boolean isSuccess) {
                if (isSuccess) {
                    dialogDismiss(EncryptedNumberSettingActivity.this);
                    Intent intent = new Intent();
                    intent.putExtra("safe_number", number);
                    // The caller receives result code 10002, with the number captured at the last
                    // SMS request under "safe_number".
                    setResult(10002, intent);
                    finish();
                }
            }

            @Override
            public void fail(String errMsg) {
                dialogDismiss(EncryptedNumberSettingActivity.this);
                Toast.makeText(getApplicationContext(), "验证失败", Toast.LENGTH_SHORT).show();
            }
        };
        if (!TextUtils.isEmpty(account)) {
            // Arguments, in order: account, captcha text, number from the last SMS request, SMS
            // code.
            SetMobileSecurityTask task = new SetMobileSecurityTask(EncryptedNumberSettingActivity.this, account
                    , verificationcode_et.getText().toString().trim(), number, msg_verificationcode_et.getText().toString().trim(), iCallBack);
            JHTaskExecutor.getInstance().addTask(task);
        }

    }

    private void getVerificationCode() {
        ICallBack iCallBack = new ICallBack<String>() {
            @Override
            public void success(boolean isSuccess) {
                // The toast appears on every success call, whatever the isSuccess flag says.
                Toast.makeText(getApplicationContext(), "已发送", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(String errMsg) {

            }
        };
        if (!TextUtils.isEmpty(account)) {
            // Sends the account, the captcha text and number so the server can check the captcha
            // before sending the SMS.
            GetMsgCodeTask task = new GetMsgCodeTask(EncryptedNumberSettingActivity.this,
                    account, verificationcode_et.getText().toString().trim(), number, iCallBack);
            JHTaskExecutor.getInstance().addTask(task);
        }

    }

    /**
     * 获取图形验证码
     */

    private void getImageCode() {
        ICPlusLoginCallBack iCallBack = new ICPlusLoginCallBack<String>() {
            @Override
            public void success(String data, boolean isSuccess) {
                // The returned data is used as the captcha image URL and loaded into the captcha
                // ImageView.
                JHImageLoader.with(EncryptedNumberSettingActivity.this)
                        .url(data)
                        .scale(2)
                        .into(verificationcode_iv);
            }

            @Override
            public void fail(String errMsg) {
                Toast.makeText(EncryptedNumberSettingActivity.this, "获取图形码失败", Toast.LENGTH_SHORT).show();
            }
        };
        // Device description for the captcha request: mobile type "1", the device id and account
        // only when non-empty, and the model name from Build.MODEL.
        UserDeivceInfo userDeivceInfo = new UserDeivceInfo();
        userDeivceInfo.setMobileType("1");
        String deviceId = DeviceUtils.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            userDeivceInfo.setMobileNo(deviceId);
        }
        String mobileName = Build.MODEL;//手机型号
        userDeivceInfo.setMobileName(mobileName);
        if (!TextUtils.isEmpty(account)) {
            userDeivceInfo.setUserAccounts(account);
        }
        GetGraphicsCodeTask task = new GetGraphicsCodeTask(EncryptedNumberSettingActivity.this, userDeivceInfo, iCallBack);
        JHTaskExecutor.getInstance().addTask(task);
    }

    /**
     * Reuses an existing dialog, or creates one after a cancel or dismiss has cleared the field.
     * Touches outside do not close it, but the back key does, and cancelling nulls the field. It
     * is shown only when not already showing and the activity is not finishing.
     */
    public void initProgressDialog(Activity activity) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
        }
        mProgressDialog.setMessage(activity.getString(R.string.accountSafe_configuration));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing the reference makes the next initProgressDialog build a fresh dialog
                // and makes dialogDismiss skip it.
                mProgressDialog = null;
            }
        });
        if (!mProgressDialog.isShowing() && activity != null && !activity.isFinishing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Does nothing when the activity is finishing; otherwise it dismisses the dialog and clears
     * the field so a later call creates a new one.
     */
    public void dialogDismiss(Activity activity) {
        if (mProgressDialog != null && activity != null && !activity.isFinishing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
