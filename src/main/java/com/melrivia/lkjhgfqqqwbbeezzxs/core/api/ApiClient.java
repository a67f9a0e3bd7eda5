/*
 * Sends form POST requests on a shared cached thread pool and delivers the outcome on the main
 * thread. post resolves the URL and a main-thread Handler on the caller's thread. The worker then
 * encodes the parameters, writes the body, requires HTTP 200, reads the reply as UTF-8 and passes
 * it to onResponse. Any exception goes to onFailure together with the last known status.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.api;

import android.os.Handler;
import android.os.Looper;

import com.melrivia.lkjhgfqqqwbbeezzxs.R;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.callback.http.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.vellalio.gi.core.base.BaseApplication;

/**
 * 后台请求：后台线程里 POST 表单到 backend_url + path，回调在主线程
 */
public class ApiClient {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /** params 依次为参数名、参数值 */
    public static void post(String path, HttpCallback callback, String... params) {
        String url = BaseApplication.getAppContext().getString(R.string.backend_url) + path;
        Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            // Stays -1 when the failure comes before a response code is read, such as a refused
            // connection. After that it holds the HTTP status, so a 500 reply reaches onFailure
            // with code 500.
            int status = -1;
            try {
                StringBuilder form = new StringBuilder();
                // Steps through params in pairs, so an odd trailing name is dropped: ("a","1","b")
                // sends only a=1. Values are URL-encoded but names are not, and a null value is
                // sent as empty.
                for (int i = 0; i + 1 < params.length; i += 2) {
                    if (form.length() > 0) form.append('&');
                    form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                status = conn.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + status);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    // Stops at end of stream, when read returns -1.
                    for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                }
                String content = body.toString("UTF-8");
                main.post(() -> callback.onResponse(content));
            } catch (Exception e) {
                // Copied into a final local because the lambda cannot capture status, which is
                // reassigned.
                int code = status;
                main.post(() -> callback.onFailure(code, e));
            }
        });
    }
}
