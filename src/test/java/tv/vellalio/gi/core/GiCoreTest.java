/*
 * Robolectric tests for the gi core package, run against its example application, H5 page,
 * activity and fragments. The example classes keep records that the tests compare: calls, events,
 * order and loads. Each test drives the core through real lifecycles, WebView client callbacks or
 * the page's "base" JS bridge. ShadowMobclickAgent keeps Umeng events in a static list, so setUp
 * empties it before every test. Preferences such as "ad_switch" are written before a page is built
 * when a test needs a value other than the one the page would otherwise read.
 */
package tv.vellalio.gi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.qq.e.comm.util.AdError;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import testutil.RefreshDefaults;
import testutil.ShadowMobclickAgent;
import tv.vellalio.gi.core.adv.tencent.NVideoActivity;
import tv.vellalio.gi.core.base.BaseApplication;
import tv.vellalio.gi.core.util.PrefsHelper;
import tv.vellalio.gi.example.ExampleActivity;
import tv.vellalio.gi.example.ExampleApp;
import tv.vellalio.gi.example.ExampleFragment;
import tv.vellalio.gi.example.ExampleH5Activity;
import tv.vellalio.gi.example.ExampleLazyFragment;

/**
 * The Umeng analytics package is instrumented so that the ShadowMobclickAgent implementations
 * replace MobclickAgent's and its events are recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class, shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class GiCoreTest {

    private ExampleApp app;

    @Before
    public void setUp() {
        // The runner creates ExampleApp from the @Config before each test, so this cast holds and
        // the application's start-up has already run.
        app = (ExampleApp) RuntimeEnvironment.getApplication();
        // The shadow's event list is static and outlives a test, so events left over from an
        // earlier test would break the exact list compared in
        // videoActivityShowsReportsAndReturnsItsState.
        ShadowMobclickAgent.events.clear();
    }

    @Test
    public void appStartStoresScreenAndRunsHooksInOrder() throws Exception {
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, BaseApplication.getScreenWidth());
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, BaseApplication.getScreenHeight());
        assertEquals(app, BaseApplication.getAppContext());
        // calls must hold the start-up hook names in exactly this order, from network to extras;
        // any reordering of the hooks fails this comparison.
        assertEquals(Arrays.asList("network", "analytics", "thirdParty", "router", "database", "services", "extras"), app.calls);
        assertTrue(Fresco.hasBeenInitialized());
        assertEquals("official", UMConfigure.sChannel);
        // Only the static field named loader is checked, read reflectively with access checks
        // turned off, and it must be non-null once the application has started.
        Field loader = c.j.a.a.f.class.getDeclaredField("loader");
        loader.setAccessible(true);
        assertNotNull(loader.get(null));
        RefreshDefaults.check();
        // Both the placeholder and the error image of the shared image options must be the same
        // loading mipmap.
        assertEquals(R.mipmap.tb_loading, BaseApplication.getImageOptions().getPlaceholderId());
        assertEquals(R.mipmap.tb_loading, BaseApplication.getImageOptions().getErrorId());
    }

    private ExampleH5Activity page() {
        // setup() takes the page through create, start and resume, so the WebView is configured
        // and the bridge registered before a test touches it.
        return Robolectric.buildActivity(ExampleH5Activity.class).setup().get();
    }

    private static Object bridge(WebView webView) {
        return shadowOf(webView).getJavascriptInterface("base");
    }

    /**
     * Looks the method up by its exact signature of args.length String parameters, so a bridge
     * method taking any other type throws NoSuchMethodException; with no arguments it finds the
     * no-argument method. The (Object[]) cast spreads the strings over the parameters instead of
     * passing the array as a single argument.
     */
    private static Object call(Object bridge, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = bridge.getClass().getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(bridge, (Object[]) args);
    }

    @Test
    public void h5PageConfiguresWebViewAndPassesPageEvents() {
        ExampleH5Activity page = page();
        WebView web = page.webView;
        ShadowWebView shadow = shadowOf(web);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(bridge(web));
        shadow.getWebChromeClient().onProgressChanged(web, 60);
        shadow.getWebChromeClient().onReceivedTitle(web, "T");
        shadow.getWebViewClient().onPageFinished(web, "u");
        // A dynamic proxy implements WebResourceRequest: every boolean query, such as
        // isForMainFrame, answers true, getUrl answers Uri "u", and every other method answers
        // null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, m, args) -> m.getReturnType() == boolean.class ? (Object) true : m.getName().equals("getUrl") ? android.net.Uri.parse("u") : null);
        // Error code -2 must reach the page and come back as the event "error -2"; the description
        // is left empty.
        shadow.getWebViewClient().onReceivedError(web, request, new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return ""; }
        });
        shadow.getWebViewClient().onReceivedHttpError(web, request,
                new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, new ByteArrayInputStream(new byte[0])));
        // The one-element array lets the anonymous handler flag the cancel call; the assertion
        // below requires the page to cancel on an SSL error rather than proceed.
        boolean[] cancelled = {false};
        shadow.getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://x"));
        assertTrue(cancelled[0]);
        // Events must appear in the order the callbacks were fired, each as its kind followed by
        // its value, so status 404 becomes "http 404".
        assertEquals(Arrays.asList("progress 60", "title T", "finished u", "error -2", "http 404", "ssl " + SslError.SSL_UNTRUSTED), page.events);
    }

    @Test
    public void videoAdWithSwitchOnOpensVideoAndCallsBackWithItsResult() throws Exception {
        ExampleH5Activity page = page();
        // "done" is the JS callback name and "{a:1}" the object the page hands back to it.
        call(bridge(page.webView), "videoAd", "done", "{a:1}");
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(NVideoActivity.class.getName(), started.intent.getComponent().getClassName());
        // The video must be started for a result under request code 4001, and receiveResult below
        // delivers the answer under that same code.
        assertEquals(4001, started.requestCode);
        assertEquals("done", started.intent.getStringExtra("callback"));
        assertEquals("{a:1}", started.intent.getStringExtra("obj"));
        // The result carries code 4002 and state 1, as NVideoActivity returns when its ad closes.
        // The page must then evaluate the callback with obj as its argument.
        shadowOf(page).receiveResult(started.intent, 4002, new Intent(started.intent).putExtra("state", 1));
        assertEquals("javascript:done({a:1})", shadowOf(page.webView).getLastEvaluatedJavascript());
        // After a video result the page does not run initData, unlike the switch-off path.
        assertFalse(page.events.contains("initData"));
    }

    @Test
    public void videoAdWithSwitchOffCallsBackAtOnce() throws Exception {
        // The switch is written before the page is built, so it is already off when the bridge
        // handles videoAd.
        PrefsHelper.put(app, "ad_switch", 0);
        ExampleH5Activity page = page();
        call(bridge(page.webView), "videoAd", "done");
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        // With no obj argument the callback is evaluated with empty parentheses.
        assertEquals("javascript:done()", shadowOf(page.webView).getLastEvaluatedJavascript());
        assertTrue(page.events.contains("initData"));
    }

    @Test
    public void bridgeCalls() throws Exception {
        ExampleH5Activity page = page();
        Object bridge = bridge(page.webView);
        // The expected value is the pixel size of the platform's own status_bar_height dimen, so
        // the bridge must return that size.
        int id = app.getResources().getIdentifier("status_bar_height", "dimen", "android");
        assertEquals(app.getResources().getDimensionPixelSize(id), call(bridge, "getStatusBarHeight"));
        call(bridge, "toDetail", "42");
        assertTrue(page.events.contains("detail 42"));

        // Taobao is not installed yet, so the view intent must carry no package and goes to
        // whatever app handles the URL.
        call(bridge, "openTaoBao", "https://item.example/1");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://item.example/1", browser.getDataString());
        assertNull(browser.getPackage());
        // After a package named com.taobao.taobao is registered with the shadow package manager,
        // the same call must address its intent to that package.
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(app.getPackageManager()).installPackage(taobao);
        call(bridge, "openTaoBao", "https://item.example/1");
        assertEquals("com.taobao.taobao", shadowOf(app).getNextStartedActivity().getPackage());

        call(bridge, "onBack");
        assertTrue(page.isFinishing());
    }

    @Test
    public void videoActivityShowsReportsAndReturnsItsState() {
        Intent start = new Intent(app, NVideoActivity.class).putExtra("callback", "done");
        NVideoActivity video = Robolectric.buildActivity(NVideoActivity.class, start).setup().get();
        // Running the queued main-looper tasks lets the video show; this must set insp_video_flag
        // to 1 and report ad_show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PrefsHelper.getInt(app, "insp_video_flag"));
        video.onADClick();
        video.onADClick();
        // Two clicks must yield a single ad_click event, so only the first click is reported.
        assertEquals(Arrays.asList("ad_show:12", "ad_click:12"), ShadowMobclickAgent.events);
        // Back is ignored while the video is open; only onADClose finishes the activity.
        video.onBackPressed();
        assertFalse(video.isFinishing());
        video.onADClose();
        assertTrue(video.isFinishing());
        assertEquals(4002, shadowOf(video).getResultCode());
        assertEquals(1, shadowOf(video).getResultIntent().getIntExtra("state", 0));
        // The callback extra from the starting intent is echoed in the result intent.
        assertEquals("done", shadowOf(video).getResultIntent().getStringExtra("callback"));

        // This start intent has no callback extra, and an ad error must still give a result intent
        // with state -1.
        NVideoActivity failed = Robolectric.buildActivity(NVideoActivity.class, new Intent(app, NVideoActivity.class)).setup().get();
        failed.onError(new AdError(5004, "no ad"));
        assertEquals(-1, shadowOf(failed).getResultIntent().getIntExtra("state", 0));
    }

    @Test
    public void activityAndFragmentBindThenInitViewsThenData() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // "views data" means the view hook ran before the data hook.
        assertEquals("views data", activity.order);
        assertEquals("G", activity.title.getText().toString());
        assertEquals(BaseApplication.getScreenWidth(), activity.screenWidth);
        // After the system font scale is raised to 2, the activity's resources must still report
        // 1.
        RuntimeEnvironment.setFontScale(2f);
        assertEquals(1f, activity.getResources().getConfiguration().fontScale, 0f);

        ExampleFragment fragment = new ExampleFragment();
        add(activity, fragment);
        assertEquals("views data", fragment.order);
        assertEquals("fragment", fragment.title.getText().toString());
        assertEquals(BaseApplication.getScreenHeight(), fragment.screenHeight);
    }

    @Test
    public void lazyFragmentLoadsOnceAndOnlyWhenVisible() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        ExampleLazyFragment visible = new ExampleLazyFragment();
        add(activity, visible);
        // loads must still be 1 after a detach and attach, so making the view again does not load
        // again.
        activity.getSupportFragmentManager().beginTransaction().detach(visible).attach(visible).commitNow();
        assertEquals(1, visible.loads);

        ExampleLazyFragment hidden = new ExampleLazyFragment();
        // With the visibility hint false and the fragment hidden, no load happens; setting the
        // hint to true must trigger the load without another transaction.
        hidden.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hidden).hide(hidden).commitNow();
        assertEquals(0, hidden.loads);
        hidden.setUserVisibleHint(true);
        assertEquals(1, hidden.loads);
    }

    private static void add(ExampleActivity activity, Fragment fragment) {
        // commitNow runs the fragment lifecycle synchronously, so the fragment's fields are set
        // when the caller asserts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }
}
