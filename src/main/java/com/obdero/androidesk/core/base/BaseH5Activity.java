package com.obdero.androidesk.core.base;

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
import com.obdero.androidesk.core.R;
import tv.vellalio.gi.core.adv.csj.CVideoActivity;
import tv.vellalio.gi.core.adv.tencent.NVideoActivity;
import com.obdero.androidesk.core.e.StatusBarHelper;
import com.obdero.androidesk.core.e.WindowHelper;
import com.obdero.androidesk.core.f.DeviceUtils;
import tv.vellalio.gi.core.util.PrefsHelper;

import java.lang.reflect.Field;

/**
 * @notes Common implementation for H5 Activity
 *
 */

public abstract class BaseH5Activity extends RxAppCompatActivity {
    /**
     * @notes Get cache folder of webview
     * @return Cache directory of webview
     */
    protected String getWebCachePath() {
        return this.getExternalCacheDir().getAbsolutePath() + "/webpage";
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void onSslError(int primaryError);

    /**
     * @notes render webpage error
     * @param errorCode
     */
    protected abstract void onLoadError(int errorCode);


    /**
     * @notes switch link action
     * @param url new url to be loaded
     * @return is skip this new url
     */
    protected abstract boolean shouldOverrideUrl(String url);

    /**
     * @notes bind status of cache
     * @return does web page need cache?
     */
    protected abstract boolean isCacheEnabled();


    protected void openDetail(String url) {
    }

    /**
     * @notes get web view of H5
     * @return Web view of H5
     */
    protected abstract WebView getWebView();

    /**
     * @notes save device info
     */
    protected void initDeviceInfo() {
        //Get the config of device screen
        BaseApplication.getScreenWidth();
        BaseApplication.getScreenHeight();
        DeviceUtils.getTopPadding(this);
        DeviceUtils.getBottomPadding(this);
    }

    /**
     * @notes config web view
     */
    protected void initWebView() {
        setupWebView();
    }

    /**
     * @notes set web view with default configuration
     */
    protected void setupWebView() {
        WebView vw = this.getWebView();

        // rm zoom controls
        removeZoomControls(vw);

        {

            WebSettings webSettings = vw.getSettings();

            // cache
            {
                // enable cache
                boolean enabled = this.isCacheEnabled();
                webSettings.setCacheMode(enabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
                webSettings.setDomStorageEnabled(enabled);
                webSettings.setDatabaseEnabled(enabled);
                webSettings.setAppCacheEnabled(enabled);
                if (enabled) {
                    // use cache path
                    webSettings.setAppCachePath(this.getWebCachePath());
                }
            }

            // enable javascript
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);

            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            webSettings.setAllowFileAccess(true);

            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSavePassword(true);

            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(false);//设置是否支持缩放,默认为true

            webSettings.setBuiltInZoomControls(true);

            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setDefaultTextEncodingName("utf-8");
            // ua
            webSettings.setUserAgentString(webSettings.getUserAgentString() + ";" + "AndroidActivity");
        }

        // user interface

        //取消WebView中滚动条显示
        vw.setHorizontalScrollBarEnabled(false);
        vw.setHorizontalFadingEdgeEnabled(false);
        vw.setVerticalScrollBarEnabled(false);
        vw.setVerticalFadingEdgeEnabled(false);
        vw.setFadingEdgeLength(0);

        vw.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // javascript interface
        vw.addJavascriptInterface(new JsBridge(), "base");

        this.onWebViewConfigured();

        // bind listener
        vw.setWebChromeClient(this.webChromeClient);
        vw.setWebViewClient(this.webViewClient);
        vw.setBackgroundColor(Color.TRANSPARENT);
        vw.setBackgroundResource(R.color.transparent);

        WebView.setWebContentsDebuggingEnabled(false);
    }

    /**
     * 移除页面缩放组件
     *
     * @param webView webview
     */
    protected void removeZoomControls(View webView) {

        try {
            Field controllerField = WebView.class.getDeclaredField("mZoomButtonsController");
            controllerField.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
            ((ZoomControls) mZoomButtonsController.getZoomControls()).removeAllViews();
            controllerField.set(webView, mZoomButtonsController);
        } catch (Exception ex) {
        }
    }

    /**
     * @notes set webview status bar
     */
    protected void initStatusBar() {
        WindowHelper.setTransparent(this);

        StatusBarHelper.setDarkMode(this, true);
    }

    /**
     * The pre-config before onCreate
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //The default screen orientation is portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.preInit();

        //Set layout for current Activity
        setContentView(getLayoutId());

        this.initStatusBar();

        //Bind the layout to current Activity
        ButterKnife.bind(this);

        // init device info
        this.initDeviceInfo();

        // 绑定webview
        this.initWebView();
    }

    protected void preInit() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        this.initStatusBar();
    }

    /**
     * @notes config web view
     */
    protected void onWebViewConfigured() {
    }

    /**
     * @notes send callback result to js
     *
     * @param js  javascript callback
     * @param obj data, to be json object or string
     */
    protected void callJsCallback(final String js, final String obj) {

        if (TextUtils.isEmpty(js)) {
            return;
        }

        if (this.getWebView() != null) {
            this.runOnUiThread(() -> BaseH5Activity.this.getWebView().evaluateJavascript("javascript:" + js + "(" + obj + ")", s -> {
            }));
        }
    }

    private void handleVideoAd(final String callback, final String obj) {
        // 广告
        if (DeviceUtils.getAdStatus(this) == 1) {
            int videoFlag = PrefsHelper.getInt(this, "insp_video_flag");
            Intent intent = null;

            if (videoFlag < 2 &&
                    !TextUtils.isEmpty("") &&
                    !TextUtils.isEmpty("")) {
                // 穿山甲
                intent = new Intent(this, CVideoActivity.class);
            } else if (!TextUtils.isEmpty("YOUR_TENCENT_APP_ID") &&
                    !TextUtils.isEmpty("YOUR_TENCENT_VIDEO_POS_ID")) {
                // 腾讯优量汇
                intent = new Intent(this, NVideoActivity.class);
            }

            if (intent != null) {
                intent.putExtra("callback", callback);
                if (!TextUtils.isEmpty(obj)) {
                    intent.putExtra("obj", obj);
                }
                this.startActivityForResult(intent, 4001);
                return;
            }
        }

        this.callJsCallback(callback, obj);
        this.onCallbackFinished();
    }

    /**
     * @notes fire at the end of callback process, can be used to set end loading
     */
    protected abstract void onCallbackFinished();

    /**
     * @notes get webpage title
     *
     * @param title webpage title
     */
    protected abstract void onTitleReceived(String title);

    /**
     * @notes webpage is loaded
     *
     * @param url binded url
     */
    protected abstract void onPageLoaded(String url);

    /**
     * @notes progress of page loading
     *
     * @param percent progress of page loading percent
     */
    protected abstract void onProgress(int percent);

    /**
     * @notes on http error, such as 401
     *
     * @param statusCode http error code
     */
    protected abstract void onHttpError(int statusCode);

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 4001) {
            if (data != null && data.hasExtra("callback")) {
                String cb = data.getStringExtra("callback");
                String obj = data.getStringExtra("obj");
                this.callJsCallback(cb, obj);
            }
            this.onCallbackFinished();
        }
    }

    /**
     * @notes webchrome client for the web view
     */
    protected WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            BaseH5Activity.this.onProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            BaseH5Activity.this.onTitleReceived(title);
        }
    };

    /**
     * @notes webclient for the web view
     */
    protected WebViewClient webViewClient = new WebViewClient() {

        // Reject pages whose certificate fails validation

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
            BaseH5Activity.this.onSslError(error.getPrimaryError());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return BaseH5Activity.this.shouldOverrideUrl(url);
        }

        // Page load finish callback

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            BaseH5Activity.this.onPageLoaded(url);
        }

        // http error
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BaseH5Activity.this.onHttpError(errorResponse.getStatusCode());
            }
        }

        // Page load failed callback
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BaseH5Activity.this.onLoadError(error.getErrorCode());
            }
        }
    };

    private class JsBridge {
        @JavascriptInterface
        public void toDetail(String goodsId) {
            BaseH5Activity.this.openDetail(goodsId);
        }

        @JavascriptInterface
        public void videoAd(final String callback) {
            BaseH5Activity.this.handleVideoAd(callback, "");
        }

        @JavascriptInterface
        public void videoAd(final String callback, final String obj) {
            BaseH5Activity.this.handleVideoAd(callback, obj);
        }

        @JavascriptInterface
        public int getStatusBarHeight() {
            return DeviceUtils.getStatusBarHeight(BaseApplication.getAppContext());
        }

        @JavascriptInterface
        public void openTaoBao(String url) {
            BaseH5Activity.this.runOnUiThread(() -> DeviceUtils.openTaobao(BaseApplication.getAppContext(), url));
        }

        @JavascriptInterface
        public void onBack() {
            BaseH5Activity.this.finish();
        }
    }
}
