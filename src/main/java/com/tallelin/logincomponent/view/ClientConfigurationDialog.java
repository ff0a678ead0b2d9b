/*
 * Shows a dialog that collects a service address, account and password and checks them against
 * that service before saving them as the client configuration. The work runs as tasks on
 * JHTaskExecutor. The verify button checks the fields and shows a progress dialog, GetPublicKey
 * fetches a key for the address, and realVerConfigure sends the credentials with
 * ServiceVerificationTask. On success the configuration is saved, a VerificationEvent is posted,
 * and, when the assets' C+UserSync setting is "1", GetOrgIDTask also saves organization data.
 * dealSuccess and dealFail end the flow by dismissing the progress dialog and then either closing
 * this dialog or showing the error. The dialog registers on EventControler when shown and
 * unregisters in onStop, and an SVPNConnectEvent restarts the same flow.
 */
package com.tallelin.logincomponent.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.ProgressDialog;
import com.jh.eventControler.EventControler;
import com.jh.svpncomponentinterface.SVPNConnectEvent;
import com.jh.svpncomponentinterface.interfaces.SVPNInterface;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.callback.IGetOrgIDCallBack;
import com.tallelin.logincomponent.callback.IServiceVerificationCallBack;
import com.tallelin.logincomponent.event.VerificationEvent;
import com.tallelin.logincomponent.impl.PublicClientConfiguration;
import com.tallelin.logincomponent.utils.RSAUtil;
import com.tallelin.logincomponent.verification.dto.GetOrgIdRep;
import com.tallelin.logincomponent.verification.dto.ServiceVerificationRep;
import com.tallelin.logincomponent.verification.dto.ServiceVerificationReq;
import com.tallelin.logincomponent.verification.task.GetOrgIDTask;
import com.tallelin.logincomponent.verification.task.GetPublicKey;
import com.tallelin.logincomponent.verification.task.ServiceVerificationTask;
import com.pelmedor.commonlib.cpluslogincomponent.R;

/**
 * 认证服务 用户登录
 */
public class ClientConfigurationDialog extends Dialog implements View.OnClickListener {
    /**
     * 是否提示输入的提示信息
     */
    private LinearLayout error_message;
    /**
     * 登录地址
     */
    private TextView login_address_editText;
    /**
     * 登录账号
     */
    private TextView login_account_editText;
    /**
     * 登录密码
     */
    private TextView login_password_editText;
    /**
     * The activity owns the progress dialog and is checked for finishing before that dialog is
     * shown or dismissed.
     */
    private Activity activity;
    private ProgressDialog mProgressDialog;
    private SVPNInterface iSvpnInterface;
    /**
     * Holds the password as sent to the service: the RSA-encrypted form when a key was received
     * and encryption returned text, otherwise the typed text. realVerConfigure sets it and the
     * success callback saves it.
     */
    private String password;

    private GetOrgIDTask getOrgIDTask;

    /**
     * The constructor builds, sizes and shows the dialog, so creating an instance is enough to
     * display it.
     */
    public ClientConfigurationDialog(Activity activity) {
        super(activity, R.style.CPlus_Theme_Transparent);
        this.activity = activity;
        initView(activity);
    }

    private void initView(Context context) {
        View contentView = View.inflate(context, R.layout.cplus_no_new_version_prompt, null);
        getView(contentView);
        setContentView(contentView);
        // The fields are filled from cached configuration only after getView has bound the views;
        // an empty cache value leaves that field's layout text as it is.
        setClientConfigurationInfo();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is 80% of the display width, truncated: a display 1080 pixels wide gives 864.
        lp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        getWindow().setAttributes(lp);
        // With cancelable false, the back key and outside touches do not close the dialog; only
        // the cancel button or a successful verification dismisses it.
        setCancelable(false);
        show();
        // This registration pairs with the unregister in onStop; while registered,
        // onEventMainThread receives SVPNConnectEvent posts.
        EventControler.getDefault().register(this);
    }

    private void setClientConfigurationInfo() {
        //获取配置信息
        if (!TextUtils.isEmpty(PublicClientConfiguration.getDomainCache())) {
            login_address_editText.setText(PublicClientConfiguration.getDomainCache());
        }

        if (!TextUtils.isEmpty(PublicClientConfiguration.getCacheLoginAccount())) {
            login_account_editText.setText(PublicClientConfiguration.getCacheLoginAccount());
        }
        if (!TextUtils.isEmpty(PublicClientConfiguration.getCacheLoginPw())) {
            login_password_editText.setText(PublicClientConfiguration.getCacheLoginPw());
        }
    }

    private void getView(View contentView) {

        login_address_editText = (TextView) contentView.findViewById(R.id.login_address_editText);
        login_account_editText = (TextView) contentView.findViewById(R.id.login_account_editText);
        login_password_editText = (TextView) contentView.findViewById(R.id.login_password_editText);


        error_message = (LinearLayout) contentView.findViewById(R.id.error_message);

        contentView.findViewById(R.id.cancle_finished_tv).setOnClickListener(this);
        contentView.findViewById(R.id.service_verification_tv).setOnClickListener(this);
    }

    /**
     * 负责弹出对话框
     */
    public static void dialog(Activity activity) {
        new ClientConfigurationDialog(activity);
    }

    @Override
    public void onClick(View view) {
        // Both ids are checked with separate ifs, but a view carries one id, so at most one branch
        // runs.
        if (view.getId() == R.id.cancle_finished_tv) {
            dismiss();
        }
        if (view.getId() == R.id.service_verification_tv) {
            error_message.setVisibility(View.GONE);
            Context context = AppSystem.getInstance().getContext();

            // The fields are checked in the order address, account, password, and only the first
            // empty one is reported; text made only of spaces counts as empty after trim.
            if ("".equals(login_address_editText.getText().toString().trim())) {
                error_message.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.error_message_textView)).setText(context.getString(R.string.cPlusLogin_Please_enter_your_login_address));
                return;
            }
            if ("".equals(login_account_editText.getText().toString().trim())) {
                error_message.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.error_message_textView)).setText(context.getString(R.string.cPlusLogin_Please_enter_your_login_account));
                return;
            }


            if ("".equals(login_password_editText.getText().toString().trim())) {
                error_message.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.error_message_textView)).setText(context.getString(R.string.cPlusLogin_Please_enter_your_login_password));
                return;
            }

            // The progress dialog stays up until dealSuccess or dealFail dismisses it or the user
            // cancels it.
            initProgressDialog(activity);
            if (!TextUtils.isEmpty(login_address_editText.getText().toString().trim())) {
                getPublicKey(login_address_editText.getText().toString().trim());
            }

        }
    }

    /**
     * 获取公钥
     */
    private void getPublicKey(String domain) {
        // If the key comes back with isSuccess false, nothing further is called. If the fetch
        // fails, the flow continues with an empty key, so verification still runs with the
        // password as typed.
        ICPlusLoginCallBack getPublicKeyCallBack = new ICPlusLoginCallBack<String>() {
            @Override
            public void success(String publicKeyRep, boolean isSuccess) {
                if (isSuccess) {
                    realVerConfigure(publicKeyRep);
                }
            }

            @Override
            public void fail(String errorMessage) {
                realVerConfigure("");
            }
        };
        GetPublicKey getPublicKey = new GetPublicKey(activity, getPublicKeyCallBack, domain);
        JHTaskExecutor.getInstance().addTask(getPublicKey);
    }

    /**
     * 真实服务配置验证
     */
    private void realVerConfigure(String publicKey) {
        ServiceVerificationTask task = new ServiceVerificationTask();
        String domain = login_address_editText.getText().toString().trim();

        // A trailing slash is added when it is missing: "abc" becomes "abc/", while "abc/" stays
        // as it is.
        if (!TextUtils.isEmpty(domain) && !domain.endsWith("/")) {
            domain = domain + "/";
        }
        final String account = login_account_editText.getText().toString().trim();
        password = login_password_editText.getText().toString().trim();

        if (!TextUtils.isEmpty(publicKey)) {
            // The current time in milliseconds is appended before encryption, so the same password
            // gives different ciphertext on each attempt; if encryption returns empty text, the
            // typed password is sent instead.
            String passwordString = password + System.currentTimeMillis();
            String encryptedPassword = RSAUtil.publicEncrypt(passwordString, publicKey);

            if (!TextUtils.isEmpty(encryptedPassword)) {
                password = encryptedPassword;
            }
        }

        ServiceVerificationReq req = new ServiceVerificationReq();
        req.setDomain(domain);
        req.setAccount(account);
        req.setPassword(password);
        task.setReq(req);

        task.setCallBack(new IServiceVerificationCallBack() {
            @Override
            public void success(ServiceVerificationRep rep) {
                // req has already been sent by this point, so its password is reset to the typed
                // text before saving. The password field still holds the value that was sent, and
                // both reach saveClientConfiguration.
                req.setPassword(login_password_editText.getText().toString().trim());
                // An appid shorter than five characters is treated as a failure, and nothing is
                // saved or posted.
                if (rep.getAppid().length() < 5) {
                    dealFail("APPID无效，请检查协同平台后端设置");
                    return;
                }
                PublicClientConfiguration.saveClientConfiguration(req, rep, password);
                VerificationEvent verificationEvent = new VerificationEvent();
                verificationEvent.setSuccess(true);
                EventControler.getDefault().post(verificationEvent);

                /**
                 * 1 通讯录需要同步Org数据
                 * 0 通讯录无需同步Org数据
                 */
                String C_plusUserSync = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+UserSync");
                // The comparison ignores case. Any value other than "1" or "0" ends the callback
                // with the progress dialog still showing and this dialog still open.
                if ("1".equalsIgnoreCase(C_plusUserSync)) {
                    getOrgId(rep);
                    return;
                } else if ("0".equalsIgnoreCase(C_plusUserSync)) {
                    dealSuccess();
                    return;
                }

            }

            @Override
            public void fail(String msg) {
                dealFail(msg);
            }
        });
        JHTaskExecutor.getInstance().addTask(task);

    }


    public void initProgressDialog(Activity activity) {
        // The progress dialog is created only when none exists; on repeat calls it is reused, and
        // its message and listeners are set again each time.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
        }

        mProgressDialog.setMessage(activity.getString(R.string.pleaseWait));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Clearing the field on cancel makes the next initProgressDialog create a fresh
                // dialog and makes dialogDismiss skip the cancelled one.
                mProgressDialog = null;
            }
        });
        // show is skipped when the dialog is already visible or the activity is finishing, so a
        // repeated verification does not show it twice.
        if (!mProgressDialog.isShowing() && activity != null && !activity.isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dialogDismiss(Activity activity) {
        // When the activity is finishing, the progress dialog is neither dismissed nor cleared.
        if (mProgressDialog != null && activity != null && !activity.isFinishing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    /**
     * 根据APPid  更新OrgId
     *
     * @param rep
     */
    private void getOrgId(ServiceVerificationRep rep) {

        getOrgIDTask = new GetOrgIDTask();
        getOrgIDTask.setReq(rep.getAppid());
        getOrgIDTask.setCallBack(new IGetOrgIDCallBack() {
            @Override
            public void success(GetOrgIdRep rep) {
                // A null response still counts as success: no organization data is saved, but the
                // dialog closes.
                if (rep != null) {
                    PublicClientConfiguration.saveClientOrgInfo(rep);
                }
                dealSuccess();
            }

            @Override
            public void fail(String msg) {

                dealFail(msg);
            }
        });

        JHTaskExecutor.getInstance().addTask(getOrgIDTask);
    }

    /**
     * The error appears in the same area the field checks use, and this dialog stays open for
     * another try.
     */
    private void dealFail(String msg) {
        error_message.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.error_message_textView)).setText(msg);
        dialogDismiss(activity);
    }

    private void dealSuccess() {

        dialogDismiss(activity);
        Toast.makeText(AppSystem.getInstance().getContext(), AppSystem.getInstance().getContext()
                .getString(R.string.cPlusLogin_service_verification_success), Toast.LENGTH_SHORT).show();
        // The success toast uses the application context rather than this dialog's, and dismiss
        // then closes the dialog.
        dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dialog.dismiss leads to onStop, so once the dialog is closed, later SVPNConnectEvent
        // posts no longer reach it.
        EventControler.getDefault().unregister(this);
    }

    public void onEventMainThread(SVPNConnectEvent event) {
        // Events that arrive while the dialog is not shown are ignored.
        if (!isShowing()) {
            return;
        }

        // A successful connection reruns verification from the key fetch, the same path as the
        // verify button but without the field checks; a failed connection only removes the
        // progress dialog.
        if (event.isSuccess()) {
            initProgressDialog(activity);
            if (!TextUtils.isEmpty(login_address_editText.getText().toString().trim())) {
                getPublicKey(login_address_editText.getText().toString().trim());
            }
        } else {
            dialogDismiss(activity);
        }
    }
}
