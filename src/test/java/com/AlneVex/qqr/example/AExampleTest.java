package com.AlneVex.qqr.example;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.AlneVex.qqr.core.R;
import com.AlneVex.qqr.core.base.BaseApplication;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

import testutil.Bridge;
import tv.vellalio.gi.core.adv.tencent.NVideoActivity;
import tv.vellalio.gi.core.util.AppUtils;
import tv.vellalio.gi.core.util.PrefsHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class AExampleTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ExampleH5Activity page() {
        return Robolectric.buildActivity(ExampleH5Activity.class).setup().get();
    }

    @Test
    public void appStartGivesContextAndScreenHeight() {
        assertSame(app, BaseApplication.getInstance());
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, BaseApplication.getScreenHeight());
    }

    @Test
    public void h5PageIsConfiguredAndPassesPageEvents() {
        ExampleH5Activity a = page();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        WebView web = a.findViewById(R.id.html_web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        ShadowWebView sw = shadowOf(web);
        assertNotNull(sw.getJavascriptInterface("base"));
        sw.getWebViewClient().onPageFinished(web, "u");
        sw.getWebChromeClient().onReceivedTitle(web, "t");
        sw.getWebChromeClient().onProgressChanged(web, 50);
        boolean[] cancelled = {false};
        sw.getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "u"));
        assertTrue(cancelled[0]);
        assertEquals(Arrays.asList("finished u", "title t", "progress 50", "ssl 3"), a.events);
    }

    @Test
    public void videoAdRunsTheRewardVideoOrCallsBackAtOnce() throws Exception {
        ExampleH5Activity a = page();
        ShadowActivity sa = shadowOf(a);
        Bridge.call(a.webView, "videoAd", "cb", "{\"n\":1}");
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        assertEquals(NVideoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(4001, started.requestCode);
        NVideoActivity video = Robolectric.buildActivity(NVideoActivity.class, started.intent).setup().get();
        idleMainLooper();
        video.onADClose();
        sa.receiveResult(started.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
        assertEquals("javascript:cb({\"n\":1})", shadowOf(a.webView).getLastEvaluatedJavascript());
        assertTrue(a.events.isEmpty());

        PrefsHelper.put(a, "ad_switch", 0);
        Bridge.call(a.webView, "videoAd", "cb2");
        assertNull(sa.getNextStartedActivityForResult());
        assertEquals("javascript:cb2()", shadowOf(a.webView).getLastEvaluatedJavascript());
        assertEquals(Arrays.asList("fallback"), a.events);
    }

    @Test
    public void bridgeGivesStatusBarDetailTaobaoAndBack() throws Exception {
        ExampleH5Activity a = page();
        assertEquals(AppUtils.getStatusBarHeight(app), Bridge.call(a.webView, "getStatusBarHeight"));
        Bridge.call(a.webView, "toDetail", "7");
        assertEquals(Arrays.asList("detail 7"), a.events);
        Bridge.call(a.webView, "openTaoBao", "https://item.example/1");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://item.example/1"), view.getData());
        Bridge.call(a.webView, "onBack");
        assertTrue(a.isFinishing());
    }

    @Test
    public void lazyLoadRunsOnceAndOnlyWhenVisible() {
        FragmentManager fm = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager();
        ExampleLazyFragment shown = new ExampleLazyFragment();
        ExampleLazyFragment hidden = new ExampleLazyFragment();
        hidden.setUserVisibleHint(false);
        fm.beginTransaction().add(android.R.id.content, shown).add(android.R.id.content, hidden).hide(hidden).commitNow();
        fm.beginTransaction().detach(shown).commitNow();
        fm.beginTransaction().attach(shown).commitNow();
        assertEquals(1, shown.loads);
        assertEquals(0, hidden.loads);
        assertEquals(BaseApplication.getScreenHeight(), shown.screenHeight);
    }

    private static View row(RecyclerView list, RecyclerView.Adapter<?> adapter, int position) {
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    @Test
    public void adaptersShowRowsAndExpressAds() {
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        ExampleAdapter texts = new ExampleAdapter();
        texts.setList(Arrays.asList("a", "b"));
        assertEquals("b", ((TextView) row(list, texts, 1)).getText().toString());

        TTNativeExpressAd ad = new TTNativeExpressAd(app);
        ExampleMultiAdapter multi = new ExampleMultiAdapter();
        multi.setList(Arrays.asList(new ExampleItem("c", null), new ExampleItem(null, ad)));
        assertEquals("c", ((TextView) row(list, multi, 0)).getText().toString());
        ViewGroup advLayout = row(list, multi, 1).findViewById(R.id.list_adv_msg_layout);
        assertEquals(1, advLayout.getChildCount());
        assertSame(ad.getExpressAdView(), advLayout.getChildAt(0));
    }
}
