/*
 * Stand-in for the Sangfor SSL VPN SDK's com.sangfor.ssl.SangforAuth (the SDK is served by no
 * registry), with the members the app calls. vpnInit reaches the gateway at the host and port given
 * (a TCP connection); vpnLogin sends the name and password set with setLoginParam to the gateway's
 * login endpoint ("vpn/login" over HTTP, answered by the stand-in server in stubs/server). Each
 * result reaches the IVpnDelegate's vpnCallback on the main thread, as the SDK reports it.
 * Not part of the app.
 */
package com.sangfor.ssl;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sangfor.ssl.service.setting.SystemConfiguration;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SangforAuth {
    private static final int RESULT_VPN_INIT_FAIL = -2;
    private static final int RESULT_VPN_AUTH_FAIL = -1;
    private static final int RESULT_VPN_INIT_SUCCESS = 1;
    private static final int RESULT_VPN_AUTH_SUCCESS = 2;
    private static final int AUTH_TYPE_PASSWORD = 1;
    private static final int AUTH_TYPE_NONE = 17;
    private static final int VPN_STATUS_UNSTART = 0;
    private static final int VPN_STATUS_INIT_OK = 1;
    private static final int VPN_STATUS_AUTH_OK = 5;

    private static SangforAuth instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<String, String>();
    private IVpnDelegate delegate;
    private int module;
    private String host;
    private int port;
    private volatile int status = VPN_STATUS_UNSTART;
    private volatile String error = "";

    public static synchronized SangforAuth getInstance() {
        if (instance == null) {
            instance = new SangforAuth();
        }
        return instance;
    }

    /** mode: the module used, 1 for L3VPN. */
    public void init(Application application, Context context, IVpnDelegate delegate, int mode) throws SFException {
        if (delegate == null) {
            throw new SFException("IVpnDelegate is null");
        }
        this.delegate = delegate;
        this.module = mode;
    }

    public void setLoginParam(String key, String value) {
        params.put(key, value);
    }

    /** Starts connecting to the gateway; false when the SDK is not initialised. */
    public boolean vpnInit(long ip, int port) {
        if (delegate == null) {
            error = "SDK not initialised";
            return false;
        }
        host = (ip >> 24 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip & 0xff);
        this.port = port;
        status = VPN_STATUS_UNSTART;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The socket only shows that the gateway can be reached and is closed in the
                // finally block, so unlike the real SDK no tunnel is kept up and no app traffic
                // goes through a VPN.
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(host, SangforAuth.this.port), timeoutMillis());
                    status = VPN_STATUS_INIT_OK;
                    report(RESULT_VPN_INIT_SUCCESS, 0);
                } catch (Exception e) {
                    error = "connect to " + host + ":" + SangforAuth.this.port + " failed: " + e.getMessage();
                    report(RESULT_VPN_INIT_FAIL, 0);
                } finally {
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }, "sangfor-init").start();
        return true;
    }

    /** Sends the login parameters to the gateway; false when it cannot be sent (not initialised, other auth type). */
    public boolean vpnLogin(int authType) {
        // Only name/password login is handled here, and any other auth type gives false, whereas
        // the real SDK offers further authentication types.
        if (authType != AUTH_TYPE_PASSWORD || status < VPN_STATUS_INIT_OK) {
            return false;
        }
        final String form = "name=" + enc("NamePasswordAuth.name") + "&password=" + enc("NamePasswordAuth.password")
                + "&rand_code=" + enc("NamePasswordAuth.svpn_rand_code");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = new JSONObject(post("http://" + host + ":" + port + "/vpn/login", form));
                    if (answer.optBoolean("success")) {
                        SystemConfiguration.getInstance().setSessionId(answer.optString("sessionId"));
                        status = VPN_STATUS_AUTH_OK;
                        report(RESULT_VPN_AUTH_SUCCESS, AUTH_TYPE_NONE);
                    } else {
                        error = answer.optString("message");
                        report(RESULT_VPN_AUTH_FAIL, 0);
                    }
                } catch (Exception e) {
                    error = "login failed: " + e.getMessage();
                    report(RESULT_VPN_AUTH_FAIL, 0);
                }
            }
        }, "sangfor-login").start();
        return true;
    }

    public String vpnGeterr() {
        return error;
    }

    /** 5 once the gateway has accepted the login. */
    public int vpnQueryStatus() {
        return status;
    }

    public int getModuleUsed() {
        return module;
    }

    private int timeoutMillis() {
        String seconds = params.get("Auth.Connect.timeout");
        return seconds == null ? 5000 : Integer.parseInt(seconds) * 1000;
    }

    private String enc(String key) {
        try {
            String value = params.get(key);
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void report(final int result, final int nextAuthType) {
        main.post(new Runnable() {
            @Override
            public void run() {
                delegate.vpnCallback(result, nextAuthType);
            }
        });
    }

    private String post(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeoutMillis());
            conn.setReadTimeout(timeoutMillis());
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    bytes.write(buf, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
