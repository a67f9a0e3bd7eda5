/*
 * Robolectric tests of com.obdero.androidesk.core through its example app. They cover startup
 * order and library setup, the H5 activity's WebView settings and clients, its JavaScript bridge
 * (reached through reflection), the video ad round trip through NVideoActivity, and the binding,
 * measuring and lazy loading order of the base activity and fragments. Each test builds its own
 * activities. The ads-off test writes the switch into tv.vellalio.gi.core's prefs before building.
 */
package com.obdero.androidesk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obdero.androidesk.core.R;
import com.obdero.androidesk.core.base.BaseApplication;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;

import testutil.RefreshDefaults;
import tv.vellalio.gi.core.adv.tencent.NVideoActivity;
import tv.vellalio.gi.core.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleTest {

    @Test
    public void appStartInitsLibrariesThenHooksInOrder() throws Exception {
        ExampleApp app = (ExampleApp) RuntimeEnvironment.getApplication();
        // The hooks must run in exactly this order, with "initialized" last.
        assertEquals(Arrays.asList("logger", "preferences", "crash", "adSdk", "database", "services", "initialized"), app.calls);
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        assertEquals(dm.widthPixels, BaseApplication.getScreenWidth());
        assertEquals(dm.heightPixels, BaseApplication.getScreenHeight());
        // The image options must use tb_loading both as the placeholder and for errors.
        assertEquals(R.mipmap.tb_loading, BaseApplication.getLoadingOptions().getPlaceholderId());
        assertEquals(R.mipmap.tb_loading, BaseApplication.getLoadingOptions().getErrorId());
        // Umeng must be set up with the channel "official".
        assertEquals("official", UMConfigure.sChannel);
        assertTrue(Fresco.hasBeenInitialized());
        RefreshDefaults.check();
    }

    /**
     * Finds the object registered as the "base" JavaScript interface and calls a declared method
     * by name and parameter types. setAccessible lets it call methods that aren't public. The
     * types pick an overload, such as videoAd(String, String) or videoAd(String).
     */
    private static Object bridge(ExampleH5Activity a, String name, Class<?>[] types, Object... args) throws Exception {
        Object js = shadowOf(web(a)).getJavascriptInterface("base");
        Method m = js.getClass().getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(js, args);
    }

    private static WebView web(ExampleH5Activity a) {
        return a.findViewById(R.id.html_web);
    }

    @Test
    public void h5PageConfiguresWebViewAndPassesPageEvents() {
        ExampleH5Activity a = Robolectric.buildActivity(ExampleH5Activity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        WebView web = web(a);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        ShadowWebView sw = shadowOf(web);
        // Fake chrome and view client callbacks. Each must reach the activity's events list in
        // this order.
        sw.getWebChromeClient().onProgressChanged(web, 60);
        sw.getWebChromeClient().onReceivedTitle(web, "T");
        sw.getWebViewClient().onPageFinished(web, "http://127.0.0.1/p");
        boolean[] cancelled = {false};
        // Overrides only cancel, so the test can see whether the client refuses the certificate
        // error.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        SslCertificate cert = new SslCertificate("a", "b", new Date(), new Date());
        sw.getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED, cert, "https://127.0.0.1/"));
        // The client must cancel the load on an SSL error.
        assertTrue(cancelled[0]);
        assertEquals(Arrays.asList("progress 60", "title T", "loaded http://127.0.0.1/p", "ssl " + SslError.SSL_UNTRUSTED), a.events);
    }

    @Test
    public void videoAdShowsTheAdThenCallsThePage() throws Exception {
        ExampleH5Activity a = Robolectric.buildActivity(ExampleH5Activity.class).setup().get();
        bridge(a, "videoAd", new Class<?>[]{String.class, String.class}, "cb", "{\"n\":1}");
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(NVideoActivity.class.getName(), started.intent.getComponent().getClassName());
        // The ad screen must be started for a result with request code 4001.
        assertEquals(4001, started.requestCode);
        NVideoActivity ad = Robolectric.buildActivity(NVideoActivity.class, started.intent).setup().get();
        // Runs the ad screen's posted work before the close callback.
        shadowOf(Looper.getMainLooper()).idle();
        ad.onADClose();
        // Closing the ad alone doesn't call the page. The callback waits until the result reaches
        // the H5 activity.
        assertNull(shadowOf(web(a)).getLastEvaluatedJavascript());
        shadowOf(a).receiveResult(started.intent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
        // The callback name and its JSON argument become javascript:cb({"n":1}), and
        // "callbackFinished" is logged only once.
        assertEquals("javascript:cb({\"n\":1})", shadowOf(web(a)).getLastEvaluatedJavascript());
        assertEquals(Arrays.asList("callbackFinished"), a.events);
    }

    @Test
    public void videoAdWithAdsOffCallsThePageAtOnce() throws Exception {
        // With ad_switch 0 in core_prefs, videoAd skips the ad screen and calls the page right
        // away.
        PrefsHelper.put(RuntimeEnvironment.getApplication(), "ad_switch", 0);
        ExampleH5Activity a = Robolectric.buildActivity(ExampleH5Activity.class).setup().get();
        // The one-argument overload has no JSON, so the call becomes cb() with empty parentheses.
        bridge(a, "videoAd", new Class<?>[]{String.class}, "cb");
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals("javascript:cb()", shadowOf(web(a)).getLastEvaluatedJavascript());
        assertEquals(Arrays.asList("callbackFinished"), a.events);
    }

    @Test
    public void bridgeGivesStatusBarOpensDetailAndTaobaoAndGoesBack() throws Exception {
        ExampleH5Activity a = Robolectric.buildActivity(ExampleH5Activity.class).setup().get();
        // The bridge returns the height boxed, and it must be above 0 on the test display.
        assertTrue((int) bridge(a, "getStatusBarHeight", new Class<?>[0]) > 0);
        bridge(a, "toDetail", new Class<?>[]{String.class}, "42");
        assertEquals(Arrays.asList("detail 42"), a.events);
        bridge(a, "openTaoBao", new Class<?>[]{String.class}, "https://127.0.0.1/item");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The open must carry the given URL as its data.
        assertEquals(Uri.parse("https://127.0.0.1/item"), open.getData());
        bridge(a, "onBack", new Class<?>[0]);
        assertTrue(a.isFinishing());
    }

    @Test
    public void activityAndFragmentBindMeasureThenLoad() {
        // Font scale is set to 2 before the activity is built. The activity must still report 1
        // below, so its text ignores the system font size.
        RuntimeEnvironment.setFontScale(2f);
        ExampleActivity a = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        // "views data" means views were bound before data was loaded, and the fragment below must
        // follow the same order.
        assertEquals("views data", a.order);
        assertEquals("O", ((TextView) a.findViewById(R.id.html_title)).getText().toString());
        assertEquals(BaseApplication.getScreenWidth(), a.screenWidth);
        assertEquals(BaseApplication.getScreenHeight(), a.screenHeight);
        assertTrue(a.paddingTop > 0 && a.paddingBottom > 0);
        assertEquals(1f, a.getResources().getConfiguration().fontScale, 0f);
        ExampleFragment f = new ExampleFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertEquals("views data", f.order);
        assertEquals("fragment", ((TextView) f.getView().findViewById(R.id.html_title)).getText().toString());
        assertEquals(BaseApplication.getScreenHeight(), f.screenHeight);
    }

    @Test
    public void lazyFragmentLoadsOnceAndOnlyWhenVisible() {
        ActivityController<ExampleActivity> c = Robolectric.buildActivity(ExampleActivity.class).create();
        FragmentManager fm = c.get().getSupportFragmentManager();
        ExampleLazyFragment shown = new ExampleLazyFragment();
        ExampleLazyFragment unseen = new ExampleLazyFragment();
        // Marked not visible before it is added, so it must not load when the activity becomes
        // visible.
        unseen.setUserVisibleHint(false);
        fm.beginTransaction().add(android.R.id.content, shown).add(android.R.id.content, unseen).commitNow();
        assertEquals(0, shown.loads);
        // Nothing loads until the activity has been started, resumed and made visible.
        c.start().resume().visible();
        fm.beginTransaction().detach(shown).commitNow();
        // Detaching and reattaching recreates the shown fragment's view, yet loads stays at 1, so
        // loading happens once per fragment, not once per view.
        fm.beginTransaction().attach(shown).commitNow();
        assertEquals(1, shown.loads);
        assertEquals(0, unseen.loads);
        unseen.setUserVisibleHint(true);
        // Making the hidden fragment visible starts its first load at once.
        assertEquals(1, unseen.loads);
    }
}
