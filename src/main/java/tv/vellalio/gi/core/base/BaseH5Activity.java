/*
 * Base for screens that host a web page. onCreate sets the layout, binds views and configures the
 * WebView from getWebView, whose events are passed on to abstract hooks for progress, title, page
 * finish, errors and URL overriding. A JavaScript object named base lets the page ask for a reward
 * video, send an item id, pass a URL to AppUtils.openTaoBao, close the screen and read the status
 * bar height. A video request starts an ad activity for result, carrying the page's callback name.
 * On return, or straight away if no ad activity starts, that callback runs in the page with the
 * obj argument.
 */
package tv.vellalio.gi.core.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;
import android.widget.ZoomControls;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.Field;

import tv.vellalio.gi.core.R;
import tv.vellalio.gi.core.adv.csj.CVideoActivity;
import tv.vellalio.gi.core.adv.tencent.NVideoActivity;
import tv.vellalio.gi.core.statusbar.StatusBarHelper;
import tv.vellalio.gi.core.statusbar.WindowFlagHelper;
import tv.vellalio.gi.core.util.AppUtils;
import tv.vellalio.gi.core.util.PrefsHelper;

/**
 * 基础的h5页面
 */
public abstract class BaseH5Activity extends RxAppCompatActivity {

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract boolean isCacheEnabled();

    /**
     * The default ignores item ids the page sends through JsBridge.toDetail. Override it to act on
     * them.
     */
    protected void onToDetail(String detail) {

    }

    /**
     * Used as the app cache path only when isCacheEnabled returns true.
     */
    protected String getCachePath() {
        return getExternalCacheDir().getAbsolutePath() + "/webpage";
    }

    protected abstract WebView getWebView();

    protected void initBeforeView() {

    }

    protected abstract void initData();

    protected void initAppInfo() {
        BaseApplication.getScreenWidth();
        BaseApplication.getScreenHeight();
        AppUtils.getCutoutHeight(this);
        AppUtils.getNavigationBarHeight(this);
    }

    protected void initWebView() {
        setupWebView();
    }

    protected void setupWebView() {
        WebView webView = getWebView();
        removeZoomControls(webView);
        WebSettings settings = webView.getSettings();
        // The cache flag switches cache mode, database storage and the app cache together. DOM
        // storage is also set from it, but the unconditional call below leaves DOM storage on in
        // both modes.
        boolean caching = isCacheEnabled();
        settings.setCacheMode(caching ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(caching);
        settings.setDatabaseEnabled(caching);
        settings.setAppCacheEnabled(caching);
        if (caching) {
            settings.setAppCachePath(getCachePath());
        }
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setSavePassword(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDefaultTextEncodingName("utf-8");
        // Appends to the current agent string, so calling setupWebView twice on the same view adds
        // the suffix twice.
        settings.setUserAgentString(settings.getUserAgentString() + ";AndroidActivity");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setFadingEdgeLength(0);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Exposed to page scripts as base. Its methods run on a WebView background thread, not the
        // UI thread, which is why several of them post to the UI thread.
        webView.addJavascriptInterface(new JsBridge(), "base");
        // The hook runs after the bridge is added but before the clients below are set, so any
        // chrome or view client installed here is replaced.
        onWebViewReady();
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setBackgroundResource(R.color.transparent);
        WebView.setWebContentsDebuggingEnabled(false);
    }

    protected void setStatusBar() {
        StatusBarHelper.apply(this);
        WindowFlagHelper.setFlag(this, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the callback runs whether the ad was closed or
        // failed. obj comes from getStringExtra and is null when the ad was started without it.
        if (requestCode == 4001 && data != null) {
            if (data.hasExtra("callback")) {
                callJsFunction(data.getStringExtra("callback"), data.getStringExtra("obj"));
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initBeforeView();
        setContentView(getLayoutId());
        setStatusBar();
        // Binding comes before initWebView so that getWebView can return a bound view.
        ButterKnife.bind(this);
        initAppInfo();
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on every resume, for example after coming back from another full-screen
        // activity.
        setStatusBar();
    }

    protected abstract void onProgress(int newProgress);

    protected abstract void onTitleReceived(String title);

    protected abstract void onPageLoaded(String url);

    protected abstract void onLoadError(int errorCode);

    protected abstract void onHttpError(int statusCode);

    protected abstract void onSslError(int errorCode);

    protected abstract boolean shouldOverrideUrl(String url);

    // 去除WebView中的放大缩小控件
    protected void removeZoomControls(View view) {
        // Uses reflection to replace the WebView's private zoom controller with one whose controls
        // have been emptied. Any failure, such as the field not existing on this platform version,
        // is swallowed and the WebView keeps its default controls.
        try {
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            ((ZoomControls) mZoomButtonsController.getZoomControls()).removeAllViews();
            field.set(view, mZoomButtonsController);
        } catch (Exception e) {
        }
    }

    protected WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            onProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            onTitleReceived(title);
        }
    };

    protected WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoaded(url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // WebResourceError.getErrorCode needs API 23, so older devices report nothing to
            // onLoadError.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                onLoadError(error.getErrorCode());
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Called for responses with an HTTP error status. Only the status code is passed on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                onHttpError(errorResponse.getStatusCode());
            }
        }

        /**
         * 证书校验失败时取消加载，并把错误类型交给子类处理。
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
            onSslError(error.getPrimaryError());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL itself. Returning false lets
            // it load normally.
            return shouldOverrideUrl(url);
        }
    };

    protected void callJsFunction(String functionName, String params) {
        // An empty or null name does nothing.
        if (TextUtils.isEmpty(functionName)) {
            return;
        }
        if (getWebView() != null) {
            // params is inserted as-is, so it must already be a JavaScript expression: callback
            // done with {a:1} runs done({a:1}), an empty string runs done(), and null runs
            // done(null). The call is posted to the UI thread because evaluateJavascript must run
            // there while callers may be on the bridge thread. The script's result is ignored.
            runOnUiThread(() -> getWebView().evaluateJavascript("javascript:" + functionName + "(" + params + ")", value -> {
            }));
        }
    }

    protected void onWebViewReady() {

    }

    private void openVideoAd(String callback, String obj) {
        boolean opened = false;
        // Ad activities are tried only when AppUtils reports ad mode 1. Otherwise the callback
        // runs at once.
        if (AppUtils.getAdMode(this) == 1) {
            int videoFlag = PrefsHelper.getInt(this, "insp_video_flag");
            Intent intent = null;
            if (videoFlag < 2 && !TextUtils.isEmpty("") &&!TextUtils.isEmpty("")) {
                intent = new Intent(this, CVideoActivity.class);
            } else if (!TextUtils.isEmpty("YOUR_GDT_APP_ID") && !TextUtils.isEmpty("YOUR_GDT_POS_ID")) {
                intent = new Intent(this, NVideoActivity.class);
            }
            // onActivityResult matches request code 4001, and NVideoActivity returns this same
            // intent, with these extras, as its result.
            if (intent != null) {
                intent.putExtra("callback", callback);
                if (!TextUtils.isEmpty(obj)) {
                    intent.putExtra("obj", obj);
                }
                startActivityForResult(intent, 4001);
                opened = true;
            }
        }
        // When called from JsBridge this runs on the bridge thread. callJsFunction posts itself to
        // the UI thread, but initData is called directly on the bridge thread.
        if (!opened) {
            callJsFunction(callback, obj);
            initData();
        }
    }

    private class JsBridge {

        /**
         * The one-argument form passes an empty obj. The immediate path then runs callback(),
         * while the ad path puts no obj extra, so onActivityResult later runs callback(null).
         */
        @JavascriptInterface
        public void videoAd(String callback) {
            openVideoAd(callback, "");
        }

        @JavascriptInterface
        public void videoAd(String callback, String obj) {
            openVideoAd(callback, obj);
        }

        @JavascriptInterface
        public void toDetail(String itemId) {
            onToDetail(itemId);
        }

        @JavascriptInterface
        public void openTaoBao(String url) {
            // Posted to the UI thread because bridge methods are not called on it.
            BaseH5Activity.this.runOnUiThread(() -> {
                AppUtils.openTaoBao(BaseApplication.getAppContext(), url);
            });
        }

        @JavascriptInterface
        public void onBack() {
            finish();
        }

        /**
         * Runs synchronously, and the page receives the number as the call's return value.
         */
        @JavascriptInterface
        public int getStatusBarHeight() {
            return AppUtils.getStatusBarHeight(BaseApplication.getAppContext());
        }
    }
}
