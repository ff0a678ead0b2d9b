/*
 * Drives a VPN login through SangforAuth and turns its results into success or failure calls on a
 * SVPNLoginStatusInterface. initSDK registers the shared instance as the SDK's delegate, and
 * initSslVpn then stores the login details, resolves the host and starts vpnInit. The SDK answers
 * through vpnCallback: an init success leads to doVpnLogin, which sends the stored name and
 * password, and a finished login leads to doResourceRequest, which saves the details to
 * SharePreferenceVPN and reports success. Failure results go to the listener given to the latest
 * initSslVpn call.
 */
package com.jh.svpncomponent.impl;

import android.app.Application;
import android.util.Log;

import com.jh.common.app.application.AppSystem;
import com.jh.svpncomponentinterface.interfaces.SVPNLoginStatusInterface;
import com.jh.svpncomponentinterface.utils.SharePreferenceVPN;
import com.sangfor.ssl.IVpnDelegate;
import com.sangfor.ssl.SFException;
import com.sangfor.ssl.SangforAuth;
import com.sangfor.ssl.common.VpnCommon;
import com.sangfor.ssl.service.setting.SystemConfiguration;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Description：接口的具体实现
 */
public class IVpnDelegateImpl implements IVpnDelegate {
    private static final String TAG = "VpnCallback";
    /**
     * Single shared instance. The fields below hold the most recent login request and are read
     * later by the callbacks, so a new initSslVpn call replaces what an earlier one stored.
     */
    private static IVpnDelegateImpl delegateImpl;
    private InetAddress m_iAddr = null;
    private String hostIP;//ip
    private int port;//端口
    private String account;//账号
    private String psd;//密码
    private SVPNLoginStatusInterface loginStatusInterfaces;//请求登陆成功，失败监听

    public static IVpnDelegateImpl getInstance() {
        if (delegateImpl == null) {
            delegateImpl = new IVpnDelegateImpl();
        }
        return delegateImpl;
    }

    @Override
    public void reloginCallback(int tryReloginResult, int authType) {

    }

    @Override
    public void vpnRndCodeCallback(byte[] imageBuf) {

    }

    //请求登陆
    public void initSslVpn(String ip, int port, String username, String pswd,SVPNLoginStatusInterface loginStatusInterfaces) {
        this.loginStatusInterfaces = loginStatusInterfaces;
        hostIP = ip;
        this.port = port;
        account = username;
        psd = pswd;
        SangforAuth sfAuth = SangforAuth.getInstance();
        // Reset so that a failed lookup is seen as null instead of reusing the previous call's
        // address.
        m_iAddr = null;
        // The host is resolved on a separate thread, and the caller waits for it with join, so
        // this method returns only after the lookup ends. The join also makes the thread's write
        // to m_iAddr visible here.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    m_iAddr = InetAddress.getByName(ip);
                } catch (UnknownHostException e) {
                    // Reported once, after the join, as a null address.
                    e.printStackTrace();
                }
            }
        });
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            loginStatusInterfaces.loginFail("");
            e.printStackTrace();
        }
        // A failed lookup reports failure and skips vpnInit, because the block below needs a
        // resolved address.
        if (m_iAddr == null || m_iAddr.getHostAddress() == null) {
            loginStatusInterfaces.loginFail("");
        }
        if (m_iAddr != null) {
            // VpnCommon.ipToLong turns the dotted address into a long for vpnInit. A true return
            // leaves the next step to vpnCallback, which calls doVpnLogin on init success.
            long hostIp = VpnCommon.ipToLong(m_iAddr.getHostAddress());
            if (!sfAuth.vpnInit(hostIp, port)) {
                loginStatusInterfaces.loginFail("");
            }
        }
    }

    public void initSDK(Application application) {
        SangforAuth sfAuth = SangforAuth.getInstance();
        try {
            // Passes this instance as the delegate, so SangforAuth results arrive in vpnCallback.
            // An SFException is only printed.
            sfAuth.init(application, application, this, 1);
            sfAuth.setLoginParam("Auth.Connect.timeout", String.valueOf(5));
        } catch (SFException e) {
            e.printStackTrace();
        }
    }



    @Override
    public void vpnCallback(int result, int nextAuthType) {
        SangforAuth sfAuth = SangforAuth.getInstance();
        // The failure results -1, -3 and -2 all report loginFail, while cancel, logout, online and
        // offline are only logged.
        switch (result) {
            case -1:
                Log.i(TAG, "RESULT_VPN_AUTH_FAIL, error is " + sfAuth.vpnGeterr());
                loginStatusInterfaces.loginFail("");


                break;
            case -3:
                Log.i(TAG, "RESULT_VPN_L3VPN_FAIL, error is " + sfAuth.vpnGeterr());
                loginStatusInterfaces.loginFail("");
                break;
            case 4:
                Log.i(TAG, "RESULT_VPN_AUTH_CANCEL");
                break;
            case 3:
                Log.i(TAG, "RESULT_VPN_AUTH_LOGOUT");
                break;
            case 1:
                Log.i(TAG, "RESULT_VPN_INIT_SUCCESS, current vpn status is " + sfAuth.vpnQueryStatus());
                // Init succeeded, so the stored name and password are sent. The result of that
                // login comes back later through this same method.
                doVpnLogin(1);
                break;
            case -2:
                Log.i(TAG, "RESULT_VPN_INIT_FAIL, error is " + sfAuth.vpnGeterr());
                loginStatusInterfaces.loginFail("");
                break;
            case 5:
                Log.i(TAG, "RESULT_VPN_L3VPN_SUCCESS ===== " +
                        SystemConfiguration.getInstance().getSessionId());
                doResourceRequest();
                break;
            case 2:
                // Success is reported only when no further step is needed and getModuleUsed
                // returns 1. Any other next type waits for another callback.
                if (nextAuthType == 17) { //认证完成
                    Log.i(TAG, "welcom to sangfor sslvpn!");
                    //识别当前适用的登录资源
                    if (SangforAuth.getInstance().getModuleUsed() == 1) {
                        doResourceRequest();
                    }
                } else {
                    //本次认证成功，但仍需继续下一步认证
                    Log.i(TAG, "auth success, and need next auth, next auth type is "
                            + nextAuthType);
                }
                break;
            case 12:
                Log.i(TAG, "online");
                break;
            case 13:
                Log.i(TAG, "offline");
                break;
            default:
                Log.i(TAG, "default result, vpn result is " + result);
        }
    }

    /**
     * Saves the details only after a successful login, so SVPNInterImpl later reads the last
     * working host, port, account and password. The port is stored as text, for example 443
     * becomes "443", and is parsed back when reused.
     */
    private void doResourceRequest() {
        SharePreferenceVPN.getInstance(AppSystem.getInstance().getContext()).saveAccount(account);
        SharePreferenceVPN.getInstance(AppSystem.getInstance().getContext()).savePsd(psd);
        SharePreferenceVPN.getInstance(AppSystem.getInstance().getContext()).saveHost(hostIP);
        SharePreferenceVPN.getInstance(AppSystem.getInstance().getContext()).savePort(String.valueOf(port));
        loginStatusInterfaces.loginSuccess();
    }

    private void doVpnLogin(int authType) {
        Log.d(TAG, "doVpnLogin authType " + authType);
        boolean ret = false;
        SangforAuth sfAuth = SangforAuth.getInstance();
        // Only type 1 sets the name-password parameters and calls vpnLogin. The other cases leave
        // ret false, so they log a failed call; vpnCallback only ever passes 1.
        switch (authType) {
            case 1:
                String rndcode = "";

                sfAuth.setLoginParam("NamePasswordAuth.name",
                        account);
                sfAuth.setLoginParam("NamePasswordAuth.password",
                        psd);
                sfAuth.setLoginParam("NamePasswordAuth.svpn_rand_code",
                        rndcode);
                ret = sfAuth.vpnLogin(1);
                break;
            case 0:

                break;
            case 2:

                break;
            case 3:

                break;
            default:
                Log.w(TAG, "default authType " + authType);
        }
        // ret only tells whether the login call was accepted. The outcome itself arrives later in
        // vpnCallback.
        if (ret) {
            Log.i(TAG, "success to call login method");
        } else {
            Log.i(TAG, "fail to call login method");
        }
    }


}
