/*
 * Implements the VPN capability interface on top of IVpnDelegateImpl and also acts as its login
 * listener. A login starts either from the dialog through SVPNGotoLogin or silently through
 * startToLoginVpn, which uses the host, port, account and password saved by the last successful
 * login. The outcome comes back through loginSuccess or loginFail, each posting an
 * SVPNConnectEvent with the context and flags recorded when the login started, and a failure also
 * reopens the login dialog. checkVpnValue applies the same preconditions as startToLoginVpn
 * without starting anything.
 */
package com.jh.svpncomponent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.svpncomponent.view.SVPNLoginDialog;
import com.jh.svpncomponentinterface.SVPNConnectEvent;
import com.jh.svpncomponentinterface.interfaces.SVPNInterface;
import com.jh.svpncomponentinterface.interfaces.SVPNLoginStatusInterface;
import com.jh.svpncomponentinterface.utils.SharePreferenceVPN;
import com.sangfor.ssl.SangforAuth;

/**
 * Description：能力接口实现类
 */
public class SVPNInterImpl implements SVPNInterface, SVPNLoginStatusInterface {

    /**
     * Set by whichever call started the latest login and reused by the result callbacks, so a
     * later start replaces the context that earlier results will carry.
     */
    private Context context;//环境
    /**
     * True only for logins started by startToLoginVpn. The dialog and SVPNGotoLogin reset it to
     * false, and it is copied into each result event.
     */
    private boolean isBackstageLogin = false;//是否为后台静默登录
    private boolean isAutoLogin = false;//是否自动登录

    @Override
    public boolean SVPNisConnect() {
        boolean isConnect = false;
        SangforAuth sfAuth = SangforAuth.getInstance();
        int vpnQueryStatus = sfAuth.vpnQueryStatus();
        // Only status 5 counts as connected; every other status, including unknown ones, returns
        // false.
        switch (vpnQueryStatus) {
            case 5:
                isConnect = true;
                break;
            default:
                isConnect = false;
                break;
        }
        return isConnect;
    }

    @Override
    public void SVPNLoginDialogShow(Context context) {
        isBackstageLogin = false;
        SVPNLoginDialog.dialogShow(context);
    }

    @Override
    public void SVPNGotoLogin(String account, String psd, String host, String port, Context context) {
        isBackstageLogin = false;
        this.context = context;
        // An empty port falls back to 443. A non-numeric one makes Integer.parseInt throw
        // NumberFormatException to the caller, since nothing here catches it.
        if (TextUtils.isEmpty(port)) {
            port = "443";
        }
        IVpnDelegateImpl.getInstance().initSslVpn(host, Integer.parseInt(port), account, psd, this);
    }

    @Override
    public String getSVPNAccount(Context context) {
        return SharePreferenceVPN.getInstance(context).getAccount();
    }

    @Override
    public String getSVPNPsd(Context context) {
        return SharePreferenceVPN.getInstance(context).getPsd();
    }

    @Override
    public void loginSuccess() {
        SVPNConnectEvent svpnConnectEvent = new SVPNConnectEvent();
        svpnConnectEvent.setSuccess(true);
        svpnConnectEvent.setContext(context);
        svpnConnectEvent.setBackstageLogin(isBackstageLogin);
        svpnConnectEvent.setAutoLogin(isAutoLogin);
        EventControler.getDefault().post(svpnConnectEvent);
    }

    @Override
    public void loginFail(String failMag) {
        SVPNConnectEvent svpnConnectEvent = new SVPNConnectEvent();
        svpnConnectEvent.setSuccess(false);
        svpnConnectEvent.setContext(context);
        svpnConnectEvent.setBackstageLogin(isBackstageLogin);
        svpnConnectEvent.setAutoLogin(isAutoLogin);
        EventControler.getDefault().post(svpnConnectEvent);
        // The event is posted before the dialog is shown, and the dialog opens even after a
        // background login, using the context stored when the login started.
        SVPNLoginDialog.dialogShow(context);
    }

    @Override
    public String getSVPNPort(Context context) {
        return SharePreferenceVPN.getInstance(context).getPort();
    }

    @Override
    public String getSVPNHost(Context context) {
        return SharePreferenceVPN.getInstance(context).getHost();
    }


    @Override
    public void startToLoginVpn(Context mContext, boolean isAutoLogin) {
        isBackstageLogin = true;
        context = mContext;
        // The asset value only gates the attempt; the host itself comes from the saved
        // preferences.
        String vpnaddress = AppSystem.getInstance().readXMLFromAssets("vpnconfigure.xml", "sangVpnAddress");
        //用户保存上次登录的ip
        String host = SharePreferenceVPN.getInstance(mContext).getHost();
        //用户保存上次登录的端口号
        String port = SharePreferenceVPN.getInstance(mContext).getPort();
        //用户保存上次登录的账号
        String account = SharePreferenceVPN.getInstance(mContext).getAccount();
        //用户保存上次登录的密码
        String psd = SharePreferenceVPN.getInstance(mContext).getPsd();
        if (TextUtils.isEmpty(port)) {
            port = "443";
        }
        // All the saved values must be present, or the call returns quietly with no event. Because
        // port was defaulted above, its check always passes: with host, account and password saved
        // but no port, the port becomes "443" and the login goes to that port.
        if (!TextUtils.isEmpty(vpnaddress)
                && !TextUtils.isEmpty(host)
                && !TextUtils.isEmpty(port)
                && !TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(psd)) {
            // Exceptions are caught here, such as a NumberFormatException from a malformed saved
            // port, so a background attempt never throws to its caller.
            try {
                IVpnDelegateImpl.getInstance().initSslVpn(host, Integer.parseInt(port), account, psd, this);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public boolean checkVpnValue(Context mContext) {
        String vpnaddress = AppSystem.getInstance().readXMLFromAssets("vpnconfigure.xml", "sangVpnAddress");
        //用户保存上次登录的ip
        String host = SharePreferenceVPN.getInstance(mContext).getHost();
        //用户保存上次登录的端口号
        String port = SharePreferenceVPN.getInstance(mContext).getPort();
        //用户保存上次登录的账号
        String account = SharePreferenceVPN.getInstance(mContext).getAccount();
        //用户保存上次登录的密码
        String psd = SharePreferenceVPN.getInstance(mContext).getPsd();
        if (TextUtils.isEmpty(port)) {
            port = "443";
        }
        // Same test as startToLoginVpn. For example, a missing password returns false even when
        // host and port are saved, and true means a background login would be attempted.
        if (!TextUtils.isEmpty(vpnaddress)
                && !TextUtils.isEmpty(host)
                && !TextUtils.isEmpty(port)
                && !TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(psd)) {
            return true;
        }
        return false;
    }
}
