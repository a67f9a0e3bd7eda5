/*
 * Hosts a web page in a portrait activity and hands its events to abstract hooks that subclasses
 * fill in. onCreate runs a fixed sequence that ends in configureWebView. That method applies
 * cache, script and display settings, registers a JavaScript bridge named base, and then attaches
 * the two clients built in the constructor. Page script can ask for a video ad through the bridge.
 * launchVideoAd either starts an ad activity with request code 4001 or answers at once, and
 * onActivityResult later passes the callback name and payload from the result Intent to
 * callJavascript, which runs callback(obj) in the page.
 */
package com.AlneVex.qqr.core.base;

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

import com.AlneVex.qqr.core.R;
import tv.vellalio.gi.core.adv.csj.CVideoActivity;
import tv.vellalio.gi.core.adv.tencent.NVideoActivity;
import com.AlneVex.qqr.core.ui.ActivityUtils;
import com.AlneVex.qqr.core.ui.WindowUtils;
import com.AlneVex.qqr.core.util.AppUtils;
import tv.vellalio.gi.core.util.PrefsHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.Field;

/**
 * H5活动基类
 */
public abstract class BaseH5Activity extends RxAppCompatActivity {
    /**
     * Built in the constructor but attached to the WebView only in configureWebView; progress and
     * title events go straight to onProgress and onTitleReceived.
     */
    protected WebChromeClient chromeClient;

    /**
     * Also attached in configureWebView; each override passes one page event to the matching
     * abstract hook, so subclasses react to load, error and navigation events without writing
     * their own client.
     */
    protected WebViewClient webViewClient;

    public BaseH5Activity() {
        chromeClient = new WebChromeClient() {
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

        webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This request-based callback reports through onPageError only when the running
                // SDK is M or higher, where WebResourceError.getErrorCode exists; below that the
                // hook is not called from here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    onPageError(error.getErrorCode());
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // onHttpError receives only the status code, for example 404, and only when the
                // LOLLIPOP check passes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    onHttpError(errorResponse.getStatusCode());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时取消加载
                handler.cancel();
                // Cancelling refuses the page with the bad certificate; the hook then gets
                // SslError.getPrimaryError, a code such as SSL_UNTRUSTED, after loading has
                // already stopped.
                onSslError(error.getPrimaryError());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true from the subclass keeps the WebView from loading the URL itself;
                // false lets it navigate normally.
                return shouldOverrideUrl(url);
            }
        };
    }

    /**
     * 获取布局
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 获取web View
     */
    protected abstract WebView getWebView();

    protected String getWebCachePath() {
        // Read only when isCacheEnabled returns true; an external cache dir of /x/cache gives
        // /x/cache/webpage.
        String basePath = getExternalCacheDir().getAbsolutePath();
        return basePath + "/webpage";
    }

    protected abstract boolean isCacheEnabled();


    protected abstract void onSslError(int primaryError);

    protected abstract boolean shouldOverrideUrl(String url);

    protected abstract void onHttpError(int statusCode);

    protected abstract void onPageLoaded(String url);

    protected abstract void onPageError(int errorCode);

    protected abstract void onTitleReceived(String title);

    protected abstract void onProgress(int newProgress);

    /**
     * 执行其他设置，如WindowSoftMode等，前置到setContentView之前调用
     */
    protected void beforeSetContentView() {
    }


    /**
     * 初始化屏幕参数和统计
     */
    protected void initAppState() {
        BaseApplication.initScreenInfo();
        BaseApplication.getScreenHeight();
        AppUtils.initScreenParams(this);
        AppUtils.initStatistics(this);
    }

    /**
     * 设置WebView，子类可重写此方法来自定义设置
     */
    protected void setupWebView() {
        // The default only applies configureWebView; an override that skips calling it leaves the
        // WebView without the bridge or the two clients.
        configureWebView();

    }

    /**
     * 设置WebView
     */
    protected void configureWebView() {
        WebView webView = getWebView();
        removeZoomControls(webView);
        WebSettings settings = webView.getSettings();
        boolean isCacheEnabled = isCacheEnabled();
        // With caching on, pages use the default HTTP cache rules plus database and app-cache
        // storage under getWebCachePath; with it off, every load bypasses the cache. DOM storage
        // is switched on a few statements below whatever the flag says.
        settings.setCacheMode(isCacheEnabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(isCacheEnabled);
        settings.setDatabaseEnabled(isCacheEnabled);
        settings.setAppCacheEnabled(isCacheEnabled);
        if (isCacheEnabled) {
            settings.setAppCachePath(getWebCachePath());
        }
        //支持本地缓存，加载提速
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);//是否允许执行js，默认为false
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持js打开新的窗口
        settings.setAllowFileAccess(true);//设置在WebView内部是否允许访问文件
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        settings.setUseWideViewPort(true);//加载更宽页面
        settings.setSavePassword(true);//保存密码
        settings.setLoadWithOverviewMode(true);//页面自适应
        settings.setSupportZoom(false);//是否支持缩放
        settings.setBuiltInZoomControls(true);//是否使用内置变焦。
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//排版
        settings.setDefaultTextEncodingName("utf-8");//设置编码方式为utf-8
        // Appends a marker to the stock user agent so the loaded page can tell it runs inside this
        // activity, e.g. "...Mobile Safari/537.36;AndroidActivity".
        String ua = settings.getUserAgentString();
        settings.setUserAgentString(ua + ";AndroidActivity");

        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setFadingEdgeLength(0);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        //支持js交互
        webView.addJavascriptInterface(new JsBridge(), "base");
        // Runs after the bridge is registered and before the clients are set, so a subclass can
        // add settings or further interfaces here, but any client it sets would be replaced by the
        // two set next.
        onWebViewConfigured();

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        //全透明设置
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setBackgroundResource(R.color.transparent);

        // This static switch applies to every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false);//关闭远端调试
    }

    /**
     * 设置完webView后的其他设置
     */
    protected void onWebViewConfigured() {

    }

    /**
     * 设置页面
     */
    protected void applyWindowSettings() {
        //设置状态栏样式
        ActivityUtils.setTransparentStatusBar(this);
        WindowUtils.setStatusBarMode(this, true);
    }

    protected void removeZoomControls(View view) {
        try {
            // Reflection swaps the private zoom controller for a new one whose ZoomControls hold
            // no child views. Any failure, such as the field being absent on the running platform,
            // is swallowed, so setup continues with the stock controls.
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            ((ZoomControls) mZoomButtonsController.getZoomControls()).removeAllViews();
            field.set(view, mZoomButtonsController);
        } catch (Exception e) {
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the ad request code that carry a callback name reach the page; a
        // missing obj extra arrives as null and is written into the script as null.
        if (requestCode == REQUEST_CODE_AD && data != null && data.hasExtra("callback")) {
            callJavascript(data.getStringExtra("callback"), data.getStringExtra("obj"));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //setContentView之前执行
        beforeSetContentView();
        //设置根布局
        setContentView(getLayoutId());
        //设置状态栏和虚拟导航栏
        applyWindowSettings();
        // ButterKnife.bind needs the inflated layout, so it follows setContentView; setupWebView
        // comes last so getWebView can return a view from that layout.
        ButterKnife.bind(this);
        //注意逻辑顺序
        initAppState();
        setupWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume so the status bar style holds again after returning from
        // another activity, such as the ad screen.
        applyWindowSettings();
    }


    /**
     * Page script calls these as base.name(...). They run on a WebView background thread, not the
     * UI thread, which is why openTaoBao posts its work with runOnUiThread; launchVideoAd and
     * onToDetail are called from that thread.
     */
    private class JsBridge {
        @JavascriptInterface
        public int getStatusBarHeight() {
            return AppUtils.getStatusBarHeight(BaseApplication.getInstance());
        }

        @JavascriptInterface
        public void videoAd(String callback) {
            // The one-argument form passes an empty obj, so the eventual page call becomes
            // callback() with no argument.
            launchVideoAd(callback, "");
        }

        @JavascriptInterface
        public void videoAd(String callback, String obj) {
            launchVideoAd(callback, obj);
        }

        @JavascriptInterface
        public void toDetail(String idMarket) {
            onToDetail(idMarket);
        }

        @JavascriptInterface
        public void openTaoBao(String itemInfo) {
            //启动手淘
            runOnUiThread(() -> AppUtils.openTaoBao(BaseApplication.getInstance(), itemInfo));
        }

        @JavascriptInterface
        public void onBack() {
            finish(); //直接关闭
        }
    }


    /**
     * 启动视频广告
     *
     * @param callback 完成回调
     * @param obj      obj
     */
    private void launchVideoAd(String callback, String obj) {
        //首先提前判断一下是否可以加载广告，否则不加载
        if (AppUtils.getAdFlag(this) == 1) {
            // An ad screen is considered only when the ad flag equals 1; the first branch also
            // needs the stored insp_video_flag below 2 and non-empty code and app ids.
            int videoFlag = PrefsHelper.getInt(BaseH5Activity.this, "insp_video_flag");
            String codeID = "";
            String appId = "";
            Intent intent = null;

            //默认使用穿山甲
            if (videoFlag < 2 && !TextUtils.isEmpty(codeID) && !TextUtils.isEmpty(appId)) {
                intent = new Intent(BaseH5Activity.this, CVideoActivity.class);
            } else if (!TextUtils.isEmpty("YOUR_GDT_APP_ID") && !TextUtils.isEmpty("YOUR_GDT_POS_ID")) {
                //使用广点通
                intent = new Intent(BaseH5Activity.this, NVideoActivity.class);
            }

            // A chosen ad activity gets the callback name and any non-empty obj; it is started for
            // result and the method returns, leaving the page call to onActivityResult.
            if (intent != null) {
                intent.putExtra("callback", callback);
                if (!TextUtils.isEmpty(obj)) {
                    intent.putExtra("obj", obj);
                }
                startActivityForResult(intent, REQUEST_CODE_AD);
                return;
            }
        }
        // Reached when ads are off or no ad activity was chosen: the page callback runs at once
        // and the subclass is told no video played.
        callJavascript(callback, obj);
        onVideoAdFallback();
    }

    /**
     * 广告跳转请求码
     */
    private static final int REQUEST_CODE_AD = 4001;

    /**
     * 无法播放视频广告时调用
     */
    protected abstract void onVideoAdFallback();

    protected void callJavascript(String callback, String obj) {
        // An empty callback means the page wants no reply, so nothing is evaluated.
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        final WebView webView = getWebView();
        if (webView != null) {
            // Builds the script by concatenation: callback done with obj {a:1} gives
            // javascript:done({a:1}), and an empty obj gives done(). obj is inserted raw, so
            // string values must already carry their quotes. The returned value is ignored.
            runOnUiThread(() -> getWebView().evaluateJavascript("javascript:" + callback + "(" + obj + ")", value -> {
            }));
        }
    }

    /**
     * No-op by default; because the bridge calls it, an override runs on the WebView background
     * thread.
     */
    protected void onToDetail(String idMarket) {
    }

}
