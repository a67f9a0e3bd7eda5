/*
 * Gives BaseH5Activity its layout, its WebView and a body for each page hook, and appends one
 * entry to events per callback, so a caller can check which callbacks arrived and in what order.
 * Each entry is a tag and the value, e.g. onSslError(3) adds "ssl 3". openDetail is tagged
 * "detail" and onPageLoaded "loaded".
 */
package com.obdero.androidesk.example;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import com.obdero.androidesk.core.R;
import com.obdero.androidesk.core.base.BaseH5Activity;

/** An H5 page on BaseH5Activity: the page events it gets are noted in events. */
public class ExampleH5Activity extends BaseH5Activity {

    /**
     * Keeps arrival order and is never cleared here; it grows by one per callback.
     */
    public final List<String> events = new ArrayList<>();

    /**
     * Bound by ButterKnife from activity_html; null until binding.
     */
    @BindView(R.id.html_web)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected WebView getWebView() {
        return webView;
    }

    @Override
    protected void openDetail(String url) {
        events.add("detail " + url);
    }

    @Override
    protected void onCallbackFinished() {
        events.add("callbackFinished");
    }

    @Override
    protected void onTitleReceived(String title) {
        events.add("title " + title);
    }

    @Override
    protected void onPageLoaded(String url) {
        events.add("loaded " + url);
    }

    @Override
    protected void onProgress(int percent) {
        events.add("progress " + percent);
    }

    @Override
    protected void onLoadError(int errorCode) {
        events.add("error " + errorCode);
    }

    @Override
    protected void onHttpError(int statusCode) {
        events.add("http " + statusCode);
    }

    @Override
    protected void onSslError(int primaryError) {
        events.add("ssl " + primaryError);
    }

    @Override
    protected boolean shouldOverrideUrl(String url) {
        return false;
    }
}
