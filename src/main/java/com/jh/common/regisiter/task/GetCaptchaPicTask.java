/*
 * Background task that downloads a captcha image over HttpURLConnection and keeps both the image
 * bytes and the Set-Cookie headers of the response. doTask fills image and head on the worker.
 * success then hands the bytes to the callback, and fail hands it null. After success a caller
 * reads getHead and passes the cookies to GetCaptchaTask, so the SMS request carries the same
 * server session.
 */
package com.jh.common.regisiter.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fetches a picture captcha of the given type from "c+ipaddress" of appId.xml. The cookies the
 * server sets with it (getHead) tie the captcha to the later SMS code request.
 */
public class GetCaptchaPicTask extends BaseTask {
    /**
     * reqType is appended as is after type=; it is not URL-encoded here.
     */
    public static final String URL = "JHSoft.WCF/POSTServiceForOAPlus.svc/CaptchaPic?type=";
    private final Context context;
    private final String reqType;
    private IGetCaptchaPicCallback callback;
    private byte[] image;
    /**
     * Stays null until a download has read its headers.
     */
    private Header[] head;

    public GetCaptchaPicTask(Context context, String reqType) {
        this.context = context;
        this.reqType = reqType;
    }

    public void setCallback(IGetCaptchaPicCallback callback) {
        this.callback = callback;
    }

    /** The Set-Cookie headers of the last picture. */
    public Header[] getHead() {
        return head;
    }

    @Override
    public void doTask() throws JHException {
        if (!NetStatus.hasNet(context)) {
            throw new JHException("无网络连接，请检查网络！");
        }
        String address = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(address + URL + reqType).openConnection();
            // Ten-second limits for connecting and for each read, so a stalled server ends in the
            // IOException branch instead of blocking the task.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // getInputStream throws IOException for an HTTP error status, so an error page never
            // becomes the image; the finally block disconnects either way.
            try (InputStream in = conn.getInputStream()) {
                List<Header> cookies = new ArrayList<Header>();
                for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                    // The status line appears in getHeaderFields under a null key;
                    // equalsIgnoreCase(null) is false, so it is skipped. Each value of a repeated
                    // Set-Cookie becomes its own header.
                    if ("Set-Cookie".equalsIgnoreCase(e.getKey())) {
                        for (String value : e.getValue()) {
                            cookies.add(new BasicHeader(e.getKey(), value));
                        }
                    }
                }
                head = cookies.toArray(new Header[0]);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // Reads until end of stream in chunks of up to 4096 bytes; a 10,000-byte image
                // takes at least three reads (4096, 4096, 1808).
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                image = out.toByteArray();
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            // Any network failure reaches the user as one fixed message instead of the exception
            // text.
            e.printStackTrace();
            throw new JHException("获取验证码失败");
        }
    }

    @Override
    public void success() {
        if (callback != null) {
            callback.notifyCaptchaView(image);
        }
    }

    @Override
    public void fail(String errorMsg) {
        if (callback != null) {
            callback.notifyCaptchaView(null);
        }
    }

    /** Told on the main thread with the picture's bytes, or null when it could not be loaded. */
    public interface IGetCaptchaPicCallback {
        void notifyCaptchaView(byte[] image);
    }
}
