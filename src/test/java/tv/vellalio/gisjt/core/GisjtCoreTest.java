/*
 * Robolectric tests for the gisjt core package, run through its example app, H5 page, activity and
 * fragments. They differ from the gi tests in their hook names and event words, and the video
 * decision depends on the network type. The page records WebView and bridge events in its events
 * list. Bridge methods are reached reflectively through bridge. Before a page decides whether to
 * start the video ad, network sets the active connection. Umeng events land in the static
 * ShadowMobclickAgent list, and only the video test clears it.
 */
package tv.vellalio.gisjt.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.qq.e.comm.util.AdError;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import testutil.RefreshDefaults;
import testutil.ShadowMobclickAgent;
import tv.vellalio.gisjt.core.adv.tencent.NVideoActivity;
import tv.vellalio.gisjt.core.base.BaseApplication;
import tv.vellalio.gisjt.core.util.PrefsHelper;
import tv.vellalio.gisjt.example.*;

/**
 * The xxhdpi qualifier fixes the screen density for every test, so pixel sizes such as the status
 * bar height are checked under that density.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class, shadows = ShadowMobclickAgent.class,
    instrumentedPackages = "com.umeng.analytics", qualifiers = "xxhdpi")
public class GisjtCoreTest {

  private final Context ctx = RuntimeEnvironment.getApplication();

  @Test
  public void appStartInitsLibrariesAndHooksInOrder() throws Exception {
    ExampleApp app = (ExampleApp) ctx;
    assertEquals(ctx.getResources().getDisplayMetrics().widthPixels, BaseApplication.getScreenWidth());
    // The start-up hooks must run in exactly this order, from crash to appInit.
    assertEquals(Arrays.asList("crash", "push", "network", "statistics", "adSdk", "services", "appInit"), app.calls);
    assertEquals("official", UMConfigure.sChannel);
    assertTrue(Fresco.hasBeenInitialized());
    // Only the static field named loader is checked, read reflectively with access checks turned
    // off, and it must be non-null after start-up.
    Field f = c.j.a.a.f.class.getDeclaredField("loader");
    f.setAccessible(true);
    assertNotNull(f.get(null));
    RefreshDefaults.check();
  }

  private ExampleH5Activity page() {
    return Robolectric.buildActivity(ExampleH5Activity.class).setup().get();
  }

  /**
   * Picks the first declared method whose name and argument count match, ignoring parameter types,
   * and passes the arguments as given. If no method matches, the test fails with the name as its
   * message.
   */
  private static Object bridge(ExampleH5Activity a, String name, Object... args) throws Exception {
    Object js = shadowOf(a.getWebView()).getJavascriptInterface("base");
    for (Method m : js.getClass().getDeclaredMethods()) {
      if (m.getName().equals(name) && m.getParameterCount() == args.length) {
        m.setAccessible(true);
        return m.invoke(js, args);
      }
    }
    throw new AssertionError(name);
  }

  /**
   * Makes a connected network of the given ConnectivityManager type the active one, which videoAd
   * consults: TYPE_WIFI starts the video, TYPE_MOBILE falls back.
   */
  private void network(int type) {
    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        type, 0, true, NetworkInfo.State.CONNECTED));
  }

  @Test
  public void h5PageConfiguresWebViewAndForwardsEvents() {
    ExampleH5Activity a = page();
    WebView web = a.getWebView();
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    assertTrue(web.getSettings().getJavaScriptEnabled());
    // ";AndroidActivity" must be the end of the WebView's user agent.
    assertTrue(web.getSettings().getUserAgentString().endsWith(";AndroidActivity"));
    // The light status bar flag must be set on the decor view.
    assertNotEquals(0, a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
    shadowOf(web).getWebChromeClient().onReceivedTitle(web, "T");
    shadowOf(web).getWebViewClient().onPageFinished(web, "u");
    boolean[] cancelled = {false};
    shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
      @Override
      public void cancel() {
        cancelled[0] = true;
      }
    }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "u"));
    assertTrue(cancelled[0]);
    // This package notes a finished page as "loaded u"; the hard-coded "ssl 3" relies on
    // SslError.SSL_UNTRUSTED being 3.
    assertEquals(Arrays.asList("progress 50", "title T", "loaded u", "ssl 3"), a.events);
  }

  @Test
  public void videoAdOnWifiStartsVideoAndItsResultCallsBack() throws Exception {
    network(ConnectivityManager.TYPE_WIFI);
    ExampleH5Activity a = page();
    bridge(a, "videoAd", "cb", "{\"n\":1}");
    ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
    Intent started = r.intent;
    assertEquals(NVideoActivity.class.getName(), started.getComponent().getClassName());
    // 0xfa1 is 4001, the same request code the gi package uses.
    assertEquals(0xfa1, r.requestCode);
    assertEquals("cb", started.getStringExtra("callback"));
    assertEquals("{\"n\":1}", started.getStringExtra("obj"));
    // The started intent itself is sent back as the result data; it holds callback and obj but no
    // state, and the callback must still run with obj.
    shadowOf(a).receiveResult(started, 4002, started);
    assertEquals("javascript:cb({\"n\":1})", shadowOf(a.getWebView()).getLastEvaluatedJavascript());
    // A video start leaves no fallback event.
    assertTrue(a.events.isEmpty());
  }

  @Test
  public void videoAdOffWifiCallsBackAtOnceThenFallback() throws Exception {
    network(ConnectivityManager.TYPE_MOBILE);
    ExampleH5Activity a = page();
    bridge(a, "videoAd", "cb");
    // On mobile data nothing is started, the callback runs at once with no argument, and the page
    // notes "fallback".
    assertNull(shadowOf(a).getNextStartedActivity());
    assertEquals("javascript:cb()", shadowOf(a.getWebView()).getLastEvaluatedJavascript());
    assertEquals(Arrays.asList("fallback"), a.events);
  }

  @Test
  public void bridgeStatusBarDetailTaoBaoBack() throws Exception {
    ExampleH5Activity a = page();
    // The bridge must return exactly 24 under this class's xxhdpi qualifier.
    assertEquals(24, bridge(a, "getStatusBarHeight"));
    bridge(a, "toDetail", "d");
    assertEquals(Arrays.asList("detail d"), a.events);
    bridge(a, "openTaoBao", "https://s.example/x");
    // Taobao is not installed, so the view intent must carry the URL as its data.
    assertEquals("https://s.example/x", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    bridge(a, "onBack");
    assertTrue(a.isFinishing());
  }

  @Test
  public void videoActivityShowsReportsAndReturnsState() {
    // With no @Before in this class, the shared static event list is emptied here.
    ShadowMobclickAgent.events.clear();
    Intent in = new Intent(ctx, NVideoActivity.class).putExtra("callback", "cb");
    NVideoActivity v = Robolectric.buildActivity(NVideoActivity.class, in).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, PrefsHelper.get(v, "insp_video_flag"));
    v.onADClick();
    v.onADClick();
    // Two clicks must give one ad_click after ad_show. Back is ignored while the video is open,
    // and onADClose finishes with code 4002, state 1 and the callback echoed.
    assertEquals(Arrays.asList("ad_show:12", "ad_click:12"), ShadowMobclickAgent.events);
    v.onBackPressed();
    assertFalse(v.isFinishing());
    v.onADClose();
    assertTrue(v.isFinishing());
    assertEquals(4002, shadowOf(v).getResultCode());
    assertEquals(1, shadowOf(v).getResultIntent().getIntExtra("state", 0));
    assertEquals("cb", shadowOf(v).getResultIntent().getStringExtra("callback"));
    // A second activity is built from the same intent, which still carries callback "cb"; an ad
    // error must give state -1.
    v = Robolectric.buildActivity(NVideoActivity.class, in).setup().get();
    v.onError(new AdError(1, "x"));
    assertEquals(-1, shadowOf(v).getResultIntent().getIntExtra("state", 0));
  }

  @Test
  public void activityAndFragmentBindSizeAndRunHooksWithFontScaleOne() {
    // The font scale is set before the activity is built, yet the activity must still report 1.
    RuntimeEnvironment.setFontScale(1.5f);
    ExampleActivity a = Robolectric.buildActivity(ExampleActivity.class).setup().get();
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    assertEquals("J", a.title.getText().toString());
    // The activity records "view data", while the fragment below records "views data".
    assertEquals("view data", a.order);
    assertEquals(BaseApplication.getScreenWidth(), a.screenWidth);
    assertTrue(a.statusBarHeight > 0);
    assertEquals(1f, a.getResources().getConfiguration().fontScale, 0f);
    ExampleFragment f = new ExampleFragment();
    a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
    assertEquals("fragment", f.title.getText().toString());
    assertEquals("views data", f.order);
    assertEquals(BaseApplication.getScreenHeight(), f.screenHeight);
  }

  @Test
  public void lazyFragmentLoadsOnceOnlyWhenVisible() {
    ExampleActivity a = Robolectric.buildActivity(ExampleActivity.class).setup().get();
    ExampleLazyFragment shown = new ExampleLazyFragment(), hidden = new ExampleLazyFragment();
    hidden.setUserVisibleHint(false);
    a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shown)
        .add(android.R.id.content, hidden).hide(hidden).commitNow();
    // The shown fragment loads on add and the hidden one does not. Detaching and attaching in
    // separate commits must not load the shown one again.
    assertEquals(1, shown.loads);
    assertEquals(0, hidden.loads);
    a.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
    a.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
    assertEquals(1, shown.loads);
  }
}
