/*
 * Base for screens that host a web page. onCreate follows BaseActivity's layout, status bar and
 * binding steps, then configureWebView sets up the subclass's WebView, exposes JsBridge to page
 * script as "base", and routes WebView events to abstract hooks. Script can ask for a video ad: on
 * Wi-Fi, openVideoOrCallback starts an ad activity with request code 4001, and onActivityResult
 * later runs the page's named callback with the returned "obj". Otherwise the callback runs at
 * once and onFallback follows.
 */
package tv.vellalio.gisjt.core.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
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

import tv.vellalio.gisjt.core.R;
import tv.vellalio.gi.core.adv.csj.CVideoActivity;
import tv.vellalio.gisjt.core.adv.tencent.NVideoActivity;
import tv.vellalio.gisjt.core.ui.WindowHelper;
import tv.vellalio.gisjt.core.ui.StatusBarHelper;
import tv.vellalio.gisjt.core.util.DeviceHelper;
import tv.vellalio.gisjt.core.util.PrefsHelper;

public abstract class BaseH5Activity extends RxAppCompatActivity {

  @LayoutRes
  protected abstract int getLayoutId();

  /**
   * H5 WebView
   *
   * @return WebView instance
   */
  protected abstract WebView getWebView();

  private class JsBridge {

    @JavascriptInterface
    public int getStatusBarHeight() {
      // Returned in dp so page script can use it as a CSS size directly.
      return DeviceHelper.getStatusBarHeightDp(BaseApplication.getAppContext());
    }

    @JavascriptInterface
    public void onBack() {
      finish();
    }

    /**
     * Two overloads let script call videoAd with or without a payload. The one-argument form
     * passes an empty payload, which is then not added as an extra.
     */
    @JavascriptInterface
    public void videoAd(String callback) {
      openVideoOrCallback(callback, "");
    }

    @JavascriptInterface
    public void videoAd(String callback, String objStr) {
      openVideoOrCallback(callback, objStr);
    }

    @JavascriptInterface
    public void openTaoBao(String data) {
      runOnUiThread(() -> DeviceHelper.openTaoBao(BaseApplication.getAppContext(), data));
    }

    @JavascriptInterface
    public void toDetail(String url) {
      onToDetail(url);
    }
  }

  /**
   * H5 页面请求打开详情页
   *
   * @param url 来自页面的参数
   */
  protected void onToDetail(String url) {
  }

  protected abstract boolean isCacheEnabled();

  protected abstract void onHttpError(int statusCode);

  protected abstract void onSslError(int primaryError);

  protected abstract void onLoadError(int errorCode);

  protected abstract void onPageProgress(int newProgress);

  protected abstract void onTitleReceived(String title);

  protected abstract void onPageLoaded(String url);

  protected abstract boolean shouldOverrideUrl(String url);

  private void openVideoOrCallback(String callback, String objStr) {
    // A video ad is only started on Wi-Fi; otherwise the callback runs directly.
    if (DeviceHelper.getNetworkType(this) == ConnectivityManager.TYPE_WIFI) {
      int flag = PrefsHelper.get(this, "insp_video_flag");
      Intent intent = null;
      if (flag < 2 && !TextUtils.isEmpty("")
          && !TextUtils.isEmpty("")) {
        intent = new Intent(this, CVideoActivity.class);
      } else if (!TextUtils.isEmpty("YOUR_GDT_APP_ID")
          && !TextUtils.isEmpty("YOUR_GDT_POS_ID")) {
        intent = new Intent(this, NVideoActivity.class);
      }

      // The intent stays null when neither branch's ID check passes; the code then falls through
      // to the direct callback below.
      if (intent != null) {
        // The ad activity returns this same intent, so these extras reappear in onActivityResult.
        intent.putExtra("callback", callback);
        if (!TextUtils.isEmpty(objStr)) {
          intent.putExtra("obj", objStr);
        }
        // Returning here skips the immediate callback; it runs later from onActivityResult.
        startActivityForResult(intent, 4001);
        return;
      }
    }

    // For example, callback "done" with an empty objStr evaluates "javascript:done()".
    callJsCallback(callback, objStr);
    onFallback();
  }

  /**
   * Called after the JS callback was run without starting a video ad
   */
  protected abstract void onFallback();

  protected String getWebCachePath() {
    // Used as the AppCache path, and only when isCacheEnabled is true.
    return getExternalCacheDir().getAbsolutePath() + "/webpage";
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request 4001 is handled, and resultCode and the "state" extra are not read, so both a
    // closed ad and a failed ad run the callback. A null data skips it.
    if (requestCode == 4001 && data != null) {
      if (data.hasExtra("callback")) {
        String callback = data.getStringExtra("callback");
        String objStr = data.getStringExtra("obj");
        callJsCallback(callback, objStr);
      }
    }
  }

  protected void beforeSetContentView() {

  }

  protected void initSdk() {
    BaseApplication.getScreenWidth();
    BaseApplication.getScreenHeight();
    DeviceHelper.getStatusBarHeight(this);
    DeviceHelper.getNavigationBarHeight(this);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    beforeSetContentView();
    setContentView(getLayoutId());
    // setupStatusBar runs again in onResume, so the window styling is reapplied when returning,
    // for example from the ad screen.
    setupStatusBar();
    ButterKnife.bind(this);
    initSdk();
    // The WebView is set up after binding, so getWebView can return a bound view.
    initWebView();
  }

  protected void initWebView() {
    configureWebView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    setupStatusBar();
  }

  /**
   * Uses reflection to replace the WebView's private mZoomButtonsController with one whose zoom
   * controls are emptied, so no on-screen zoom buttons appear. Where the field does not exist, the
   * exception is ignored and nothing changes.
   */
  protected void removeZoomControls(View v) {
    try {
      final Field mZoomButtonsControllerField = WebView.class.getDeclaredField(
          "mZoomButtonsController");
      mZoomButtonsControllerField.setAccessible(true);

      ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(v);
      ((ZoomControls) mZoomButtonsController.getZoomControls()).removeAllViews();

      mZoomButtonsControllerField.set(v, mZoomButtonsController);
    } catch (Exception ignored) {
    }

  }

  protected WebChromeClient chromeClient = new WebChromeClient() {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      onPageProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      onTitleReceived(title);
    }
  };

  protected WebViewClient webViewClient = new WebViewClient() {
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
      // The error code is read only on API 23 and later; on older devices onLoadError is not
      // called.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        onLoadError(error.getErrorCode());
      }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
        WebResourceResponse errorResponse) {
      super.onReceivedHttpError(view, request, errorResponse);
      // Gives the subclass the HTTP status, such as 404, for a failed resource; it is read only on
      // API 21 and later.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        onHttpError(errorResponse.getStatusCode());
      }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      onPageLoaded(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning true means the WebView will not load the URL itself and leaves it to the
      // subclass.
      return shouldOverrideUrl(url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Never load pages with an invalid certificate
      handler.cancel();
      onSslError(error.getPrimaryError());
    }
  };

  protected void configureWebView() {
    WebView mWebView = getWebView();
    removeZoomControls(mWebView);
    WebSettings settings = mWebView.getSettings();

    // One flag switches cache mode, database and AppCache together.
    boolean cacheEnabled = isCacheEnabled();
    settings.setCacheMode(cacheEnabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    settings.setDomStorageEnabled(cacheEnabled);
    settings.setDatabaseEnabled(cacheEnabled); //开启 Database 支持
    settings.setAppCacheEnabled(cacheEnabled); //开启缓存
    if (cacheEnabled) {
      settings.setAppCachePath(getWebCachePath());
    }

    // Set after the cache-dependent call above, so DOM storage ends up enabled even when caching
    // is off.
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
    // Appending ";AndroidActivity" lets page script and servers tell this WebView apart by its
    // user agent.
    settings.setUserAgentString(settings.getUserAgentString() + ";AndroidActivity");

    mWebView.setHorizontalScrollBarEnabled(false);
    mWebView.setHorizontalFadingEdgeEnabled(false);
    mWebView.setVerticalScrollBarEnabled(false);
    mWebView.setVerticalFadingEdgeEnabled(false);
    mWebView.setFadingEdgeLength(0);
    mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

    // Page script reaches the bridge as window.base, for example base.videoAd("cb").
    mWebView.addJavascriptInterface(new JsBridge(), "base");

    // The clients are assigned after this hook, so any client a subclass sets in
    // onWebViewConfigured is replaced.
    onWebViewConfigured();

    mWebView.setWebChromeClient(chromeClient);
    mWebView.setWebViewClient(webViewClient);
    mWebView.setBackgroundColor(Color.TRANSPARENT);
    mWebView.setBackgroundResource(R.color.transparent);

    // This is a static setting and applies to every WebView in the process.
    WebView.setWebContentsDebuggingEnabled(false);
  }

  protected  void onWebViewConfigured() {}

  /**
   * An empty callback or a missing WebView makes this a no-op. Otherwise it evaluates
   * "javascript:name(obj)" on the UI thread and ignores the result. For example, "onAdDone" with
   * {"id":3} runs onAdDone({"id":3}), and a null objStr becomes onAdDone(null) through string
   * concatenation.
   */
  protected void callJsCallback(String callback, String objStr) {
    if (TextUtils.isEmpty(callback)) {
      return;
    }
    if (getWebView() == null) {
      return;
    }
    runOnUiThread(() -> getWebView().evaluateJavascript(
        "javascript:" + callback + "(" + objStr + ")", value -> {

        }));
  }

  protected  void setupStatusBar() {
    WindowHelper.setupWindow(this);
    StatusBarHelper.setLightStatusBar(this, true);
  }

}
