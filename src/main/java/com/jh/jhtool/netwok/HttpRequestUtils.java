/*
 * Every call runs on a shared cached thread pool. send does the blocking HTTP exchange, the text
 * is parsed into the wanted class, and deliver posts exactly one success or fail to the main
 * thread. Any exception, a non-2xx status included, reports a network error, while a null parse
 * result reports a parse failure with isNetError false.
 */
package com.jh.jhtool.netwok;

import android.os.Handler;
import android.os.Looper;

import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.util.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * JSON calls off the main thread: GET or POST, the answer parsed into the given class and handed
 * to the callback on the main thread.
 */
public class HttpRequestUtils {
    /**
     * Threads are created as needed and reused when idle, so calls never queue behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static <T> void getHttpData(String url, ICallBack<T> callBack, Class<T> clazz) {
        call("GET", url, null, callBack, clazz);
    }

    public static <T> void postHttpData(Object request, String url, ICallBack<T> callBack, Class<T> clazz) {
        // POST sends the request serialised as JSON; GET sends no body.
        call("POST", url, GsonUtil.format(request), callBack, clazz);
    }

    private static <T> void call(final String method, final String url, final String body,
                                 final ICallBack<T> callBack, final Class<T> clazz) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String error;
                // Starts true so every exception path reports a network error; only the null-parse
                // path clears it.
                boolean netError = true;
                try {
                    String text = send(method, url, body);
                    // For String.class the raw text is the result, so even an empty body counts as
                    // success.
                    T result = clazz == String.class ? clazz.cast(text) : GsonUtil.parseMessage(text, clazz);
                    if (result != null) {
                        deliver(callBack, result, null, false);
                        return;
                    }
                    error = "数据解析失败";
                    netError = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    error = "网络请求失败";
                }
                deliver(callBack, null, error, netError);
            }
        });
    }

    private static String send(String method, String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int code = conn.getResponseCode();
            // A 404, for example, throws here and ends as the network message with netError true.
            if (code < 200 || code > 299) {
                throw new IllegalStateException("HTTP " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
                // The body is read as UTF-8, whatever charset the server names.
                return out.toString("UTF-8");
            }
        } finally {
            // Disconnect runs even when the status check or a stream throws.
            conn.disconnect();
        }
    }

    private static <T> void deliver(final ICallBack<T> callBack, final T result, final String error,
                                    final boolean netError) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callBack.success(result);
                } else {
                    callBack.fail(error, netError);
                }
            }
        });
    }
}
