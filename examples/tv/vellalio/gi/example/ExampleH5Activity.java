/*
 * Gives BaseH5Activity its layout, its WebView and a body for each page hook, and appends one
 * entry to events per callback, so a caller can check which callbacks arrived and in what order.
 * Each entry is a tag and the value, e.g. onProgress(50) adds "progress 50". onToDetail is tagged
 * "detail" and onPageLoaded "finished".
 */
package tv.vellalio.gi.example;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import tv.vellalio.gi.core.R;
import tv.vellalio.gi.core.base.BaseH5Activity;

/** An H5 page on BaseH5Activity: the page events it gets are noted in events. */
public class ExampleH5Activity extends BaseH5Activity {

    /**
     * Keeps arrival order and is never cleared here.
     */
    public final List<String> events = new ArrayList<>();

    @BindView(R.id.html_web)
    public WebView webView;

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
    protected void initData() {
        // The tag has no value after it, so this entry is always exactly "initData".
        events.add("initData");
    }

    @Override
    protected void onToDetail(String detail) {
        events.add("detail " + detail);
    }

    @Override
    protected void onProgress(int newProgress) {
        events.add("progress " + newProgress);
    }

    @Override
    protected void onTitleReceived(String title) {
        events.add("title " + title);
    }

    @Override
    protected void onPageLoaded(String url) {
        events.add("finished " + url);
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
    protected void onSslError(int errorCode) {
        events.add("ssl " + errorCode);
    }

    @Override
    protected boolean shouldOverrideUrl(String url) {
        return false;
    }
}
