/*
 * Gives BaseH5Activity its layout, its WebView and a body for each page hook, and appends one
 * short entry to events per callback, so a caller can read back which callbacks arrived and in
 * what order. Each entry is a tag followed by the value, e.g. onHttpError(404) adds "http 404".
 * onPageLoaded is tagged "finished" and onVideoAdFallback "fallback".
 */
package com.AlneVex.qqr.example;

import android.webkit.WebView;

import com.AlneVex.qqr.core.R;
import com.AlneVex.qqr.core.base.BaseH5Activity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/** An H5 page on BaseH5Activity: the page events it gets are noted in events. */
public class ExampleH5Activity extends BaseH5Activity {

    /**
     * Entries keep arrival order and are never cleared here, so the list grows by one per
     * callback.
     */
    public final List<String> events = new ArrayList<>();

    /**
     * Bound by ButterKnife from activity_html, so it stays null until the views are bound.
     */
    @BindView(R.id.html_web)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    protected WebView getWebView() {
        return webView;
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected void onSslError(int primaryError) {
        events.add("ssl " + primaryError);
    }

    @Override
    protected boolean shouldOverrideUrl(String url) {
        return false;
    }

    @Override
    protected void onHttpError(int statusCode) {
        events.add("http " + statusCode);
    }

    @Override
    protected void onPageLoaded(String url) {
        events.add("finished " + url);
    }

    @Override
    protected void onPageError(int errorCode) {
        events.add("error " + errorCode);
    }

    @Override
    protected void onTitleReceived(String title) {
        events.add("title " + title);
    }

    @Override
    protected void onProgress(int newProgress) {
        events.add("progress " + newProgress);
    }

    @Override
    protected void onVideoAdFallback() {
        events.add("fallback");
    }

    @Override
    protected void onToDetail(String idMarket) {
        events.add("detail " + idMarket);
    }
}
