package com.jh.net;

import com.jh.exception.JHException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's HTTP client on HttpURLConnection. request(url, body) POSTs the body (JSON unless the
 * headers say otherwise) and returns the response body.
 */
public class JHHttpClient {
    private static final String ERRMSG = "网络请求失败";
    private int connectTimeout = 30000;
    private int retryTimes = 0;
    private boolean throw401;
    private Map<String, String> headers = new HashMap<String, String>();

    /** A status other than 2xx; getErrorCode gives the status. */
    public static class ResponseErrorException extends JHException {
        private final int errorCode;

        public ResponseErrorException(int errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** How many more times a request that could not reach the server is sent again. */
    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    /** With true, a 401 answer throws SessionInvalidException. */
    public void setThrow401(boolean throw401) {
        this.throw401 = throw401;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String request(String url, String body) throws JHException {
        IOException last = null;
        for (int i = 0; i <= retryTimes; i++) {
            try {
                return send(url, body);
            } catch (IOException e) {
                last = e;
            }
        }
        last.printStackTrace();
        throw new JHException(ERRMSG);
    }

    private String send(String url, String body) throws IOException, JHException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(connectTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (!headers.containsKey("Content-Type")) {
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] data = (body == null ? "" : body).getBytes("UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data);
            }
            int code = conn.getResponseCode();
            if (code == 401 && throw401) {
                throw new SessionInvalidException("401");
            }
            if (code < 200 || code > 299) {
                throw new ResponseErrorException(code, ERRMSG + ":" + code);
            }
            return read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = input.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
