/*
 * Hosts a web page in a WebView and bridges it to native code. onCreate locks the screen to
 * portrait, inflates the subclass layout, styles the status bar and binds views, then calls
 * setupWebView. setupWebView applies the settings, installs the "base" JavaScript bridge and
 * attaches clients that pass progress, title, load and error events to abstract hooks. Page
 * scripts can close the screen, read the status bar height, open details or ask for a rewarded
 * video. A video request either starts a video activity with request code 4001 and continues in
 * onActivityResult, or calls the page's callback at once.
 */
package com.app.yx.core.base;

import android.annotation.SuppressLint;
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

import com.app.yx.core.R;
import tv.vellalio.gi.core.adv.csj.CVideoActivity;
import tv.vellalio.gi.core.adv.tencent.NVideoActivity;
import com.app.yx.core.e.StatusBarUtils;
import com.app.yx.core.e.WindowUtils;
import com.app.yx.core.f.CommonUtils;
import tv.vellalio.gi.core.util.PrefsHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.Field;

/**
 * Web页面
 */
public abstract class BaseH5Activity extends RxAppCompatActivity {

    /**
     * Each ad provider has two ids, and these ids decide which video activity openVideo may start;
     * a provider is considered only when both of its ids are non-empty.
     */
    private static final String SDK_CSJ_APP_ID = "";
    private static final String SDK_CSJ_ADV_NATIVE_ID = "";
    private static final String SDK_YLH_APP_ID = "YOUR_YLH_APP_ID";
    private static final String SDK_YLH_ADV_NATIVE2_ID = "YOUR_YLH_NATIVE_ID";

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract WebView getWebView();

    protected abstract boolean isCacheEnabled();

    /**
     * Resolves to the "webpage" folder under the app's external cache directory; it is read only
     * when isCacheEnabled returns true.
     */
    protected String getCachePath() {
        return getExternalCacheDir().getAbsolutePath() + "/webpage";
    }

    /**
     * Hook that runs in onCreate before setContentView, for work that must happen before the
     * layout is inflated.
     */
    protected void initBeforeView() {

    }

    protected void initAppData() {
        BaseApplication.getScreenWidth();
        BaseApplication.getScreenHeight();
        CommonUtils.initDeviceInfo(this);

        CommonUtils.initNavigationBar(this);
    }

    protected void initWeb() {
        setupWebView();
    }


    /**
     * 设置webView
     */
    protected void setupWebView() {
        WebView webView = getWebView();

        disableZoomControls(webView);

        // init WebSettings
        WebSettings settings = webView.getSettings();

        // Cache
        boolean isCacheEnabled = isCacheEnabled();

        // With caching on, pages use the default cache policy plus the DOM, database and app
        // caches; with caching off, every load skips the cache.
        settings.setCacheMode(isCacheEnabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(isCacheEnabled);
        settings.setDatabaseEnabled(isCacheEnabled);
        settings.setAppCacheEnabled(isCacheEnabled);
        if (isCacheEnabled) {
            settings.setAppCachePath(getCachePath());
        }
        // Common
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // Images
        settings.setLoadsImagesAutomatically(true);

        // Zoom
        settings.setUseWideViewPort(true);
        settings.setSavePassword(true);
        settings.setLoadWithOverviewMode(true);// 页面大小自适应屏幕
        // Page zoom is switched off here; disableZoomControls empties the on-screen zoom buttons
        // separately.
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Encoding
        settings.setDefaultTextEncodingName("utf-8");

        // contact UA
        settings.setUserAgentString(settings.getUserAgentString()
                + ";AndroidActivity");

        // FadingEdge
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setFadingEdgeLength(0);

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Exposes JsBridge to page scripts as the global object "base", for example base.onBack()
        // or base.videoAd("cb", "{}").
        webView.addJavascriptInterface(new JsBridge(), "base");

        // Runs before the clients are attached, and the chromeClient and webViewClient fields are
        // read after it. A subclass may therefore replace those fields here to install its own
        // clients.
        onWebViewSetup();

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        // transparent
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setBackgroundResource(R.color.transparent);
        WebView.setWebContentsDebuggingEnabled(false);
    }


    protected void setupStatusBar() {
        WindowUtils.setTransparent(BaseH5Activity.this);
        StatusBarUtils.setLightMode(this, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results for the video request started in openVideo that carry a callback
        // name; the callback and onJsCallDone run whatever the resultCode is.
        if (requestCode == 4001
                && data != null
                && data.hasExtra("callback")) {
            callJs(data.getStringExtra("callback"), data.getStringExtra("obj"));
            onJsCallDone();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initBeforeView();
        // The layout must be set before ButterKnife.bind and initWeb, so that getWebView can
        // return a view from the inflated, bound layout.
        setContentView(getLayoutId());
        // Status bar
        setupStatusBar();
        // view
        ButterKnife.bind(this);
        // Init
        initAppData();
        // WebView
        initWeb();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-applied each time the activity comes back to the foreground, for example after the
        // video activity finishes.
        setupStatusBar();
    }

    // Zoom Controls Workaround

    protected void disableZoomControls(View webView) {
        // Uses reflection to replace WebView's private zoom controller with one whose controls
        // have had all their child views removed, so no zoom buttons appear. If the field does not
        // exist on the platform, the exception is swallowed and nothing changes.
        try {
            @SuppressLint("PrivateApi") Field zoomCtlsFld = WebView.class.getDeclaredField("mZoomButtonsController");
            zoomCtlsFld.setAccessible(true);
            ZoomButtonsController zbc = new ZoomButtonsController(webView);
            ZoomControls zoomControls = (ZoomControls) zbc.getZoomControls();
            zoomControls.removeAllViews();
            zoomCtlsFld.set(webView, zbc);
        } catch (Exception ignored) {
        }
    }

    protected void onWebViewSetup() {
    }

    @SuppressLint("CheckResult")
    private void openVideo(final String callBack, String obj) {
        // Videos are considered only when the ad switch equals 1. The CSJ activity is chosen while
        // the stored insp_video_flag is below 2 and both CSJ ids are set; otherwise the other
        // provider is used if both of its ids are set.
        if (CommonUtils.getAdSwitch(this) == 1) {
            Intent intent = null;
            int flag = PrefsHelper.getInt(this, "insp_video_flag");
            if (flag < 2 && !TextUtils.isEmpty(SDK_CSJ_APP_ID) && !TextUtils.isEmpty(SDK_CSJ_ADV_NATIVE_ID)) {
                intent = new Intent(this, CVideoActivity.class);
            } else if (!TextUtils.isEmpty(SDK_YLH_APP_ID) && !TextUtils.isEmpty(SDK_YLH_ADV_NATIVE2_ID)) {
                intent = new Intent(this, NVideoActivity.class);
            }

            // The callback name and the optional payload go to the video activity as extras, and
            // onActivityResult expects them back in the result data under the same keys.
            if (intent != null) {
                intent.putExtra("callback", callBack);
                if (!TextUtils.isEmpty(obj)) {
                    intent.putExtra("obj", obj);
                }
                startActivityForResult(intent, 4001);
                return;
            }
        }

        // With ads off or no usable provider, the page callback runs at once.
        callJs(callBack, obj);
        onJsCallDone();
    }

    /**
     * Builds "javascript:callback(objJson)" and evaluates it on the UI thread, because bridge
     * methods run off that thread. For callBack "onVideo" and objJson "{\"id\":3}" it runs
     * onVideo({"id":3}); an empty objJson gives onVideo(), and a null one gives onVideo(null). An
     * empty callback name is ignored.
     */
    protected void callJs(String callBack, String objJson) {
        if (TextUtils.isEmpty(callBack)) return;
        if (getWebView() != null) {
            runOnUiThread(() -> {
                getWebView().evaluateJavascript("javascript:" + callBack + "(" + objJson + ")", value -> {
                    // 忽略返回值
                });
            });
        }
    }

    protected abstract void updateTitle(String title);//更新标题

    protected abstract void onProgress(int newProgress);//更新进度

    /**
     * Called directly from the bridge's toDetail with the raw string the page passed, so it runs
     * on the bridge thread rather than the UI thread; it does nothing unless overridden.
     */
    protected void onDetail(String json) {
    }

    protected abstract void onPageLoaded(String url);//页面加载完成

    protected abstract void onLoadError(int errorCode);//加载失败


    protected abstract void onHttpError(int statusCode);//请求错误

    protected abstract void onSslError(int error);//SSL错误

    protected abstract void onJsCallDone();//js回调完成

    /**
     * return true 停止打开(表示应用内处理)
     * return false 继续打开
     */
    protected abstract boolean shouldOverrideUrl(String url);


    /**
     * Passes loading progress (0 to 100) and page title changes on to onProgress and updateTitle.
     */
    protected WebChromeClient chromeClient = new WebChromeClient() {
        @SuppressLint("WrongConstant")
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            onProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            updateTitle(title);
        }
    };


    protected WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            BaseH5Activity.this.onPageLoaded(url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // WebResourceError.getErrorCode needs API 23, so older devices never get onLoadError
            // from here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BaseH5Activity.this.onLoadError(error.getErrorCode());
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            super.onReceivedHttpError(view, request, response);
            // Reports the status code of any failing resource, which can be a subresource such as
            // an image and not only the main page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BaseH5Activity.this.onHttpError(response.getStatusCode());
            }
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load is always cancelled on a certificate error; the subclass receives only the
            // SslError primary code, such as SSL_UNTRUSTED.
            handler.cancel();
            onSslError(error.getPrimaryError());
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL so the subclass can handle it;
            // returning false lets the load go ahead.
            return BaseH5Activity.this.shouldOverrideUrl(url);
        }
    };


    /**
     * JavaScript calls these methods on a background thread, so openTaoBao moves its work to the
     * UI thread, while finish, onDetail and openVideo are called directly.
     */
    private class JsBridge {
        @JavascriptInterface
        public void onBack() {
            BaseH5Activity.this.finish();
        }

        @JavascriptInterface
        public int getStatusBarHeight() {
            // Lets the page read the status bar height, which it may need because setupStatusBar
            // makes the bar transparent.
            return CommonUtils.getStatusBarHeight(BaseApplication.getAppContext());
        }


        @JavascriptInterface
        public void toDetail(final String json) {
            BaseH5Activity.this.onDetail(json);
        }

        @JavascriptInterface
        public void openTaoBao(final String token) {
            runOnUiThread(() -> CommonUtils.openTaoBao(BaseApplication.getAppContext(), token));
        }

        /**
         * Passes an empty payload. On the direct path the callback then runs as cb(); after a
         * video it runs as cb(null), because no "obj" extra was put.
         */
        @JavascriptInterface
        public void videoAd(final String callBack) {
            BaseH5Activity.this.openVideo(callBack, "");
        }

        @JavascriptInterface
        public void videoAd(final String callBack, final String obj) {
            BaseH5Activity.this.openVideo(callBack, obj);
        }
    }

}
