package testutil;

import android.app.Activity;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.AlneVex.qqr.example.ExampleItem;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import tv.vellalio.gi.core.adv.tencent.NVideoActivity;
import tv.vellalio.gi.core.util.AppUtils;
import tv.vellalio.gi.core.util.PrefsHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The twin core packages com.AlneVex.qqr.core and com.app.yx.core, checked through a package's own example page, fragment and lists.
 * A page notes its hooks in events as "finished url", "title t", "progress n", "ssl n", "detail x" and "fallback".
 */
public class CoreChecks {

    /** Calls a method of the page's JS bridge "base", as the page's script would. */
    public static Object call(WebView web, String name, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("base");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Portrait, its layout, a configured WebView with bridge "base"; page events reach the hooks; an SSL error cancels. */
    public static void h5Page(Activity page, WebView web, List<String> events) {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertTrue(web.isAttachedToWindow());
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
        assertEquals(Arrays.asList("finished u", "title t", "progress 50", "ssl 3"), events);
    }

    /** Ad switch on: the reward video (NVideoActivity) runs for 4001 and its result calls back, then the hooks noted after it; off: the callback at once, then the fallback. */
    public static void videoAd(Activity page, WebView web, List<String> events, String... afterAd) throws Exception {
        ShadowActivity sa = shadowOf(page);
        call(web, "videoAd", "cb", "{\"n\":1}");
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        assertEquals(NVideoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(4001, started.requestCode);
        NVideoActivity video = Robolectric.buildActivity(NVideoActivity.class, started.intent).setup().get();
        idleMainLooper();
        video.onADClose();
        sa.receiveResult(started.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
        assertEquals("javascript:cb({\"n\":1})", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals(Arrays.asList(afterAd), events);
        events.clear();

        PrefsHelper.put(page, "ad_switch", 0);
        call(web, "videoAd", "cb2");
        assertNull(sa.getNextStartedActivityForResult());
        assertEquals("javascript:cb2()", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals(Arrays.asList("fallback"), events);
    }

    /** Bridge getStatusBarHeight, toDetail, openTaoBao (the browser when Taobao is missing), onBack. */
    public static void bridge(Activity page, WebView web, List<String> events) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(AppUtils.getStatusBarHeight(app), call(web, "getStatusBarHeight"));
        call(web, "toDetail", "7");
        assertEquals(Arrays.asList("detail 7"), events);
        call(web, "openTaoBao", "https://item.example/1");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://item.example/1"), view.getData());
        call(web, "onBack");
        assertTrue(page.isFinishing());
    }

    /** lazyLoad runs once (not again when the view is made anew), and in a hidden fragment only once it is shown; gives the shown one. */
    public static <F extends Fragment> F lazyLoad(Supplier<F> create, ToIntFunction<F> loads) {
        FragmentManager fm = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager();
        F shown = create.get();
        F hidden = create.get();
        hidden.setUserVisibleHint(false);
        fm.beginTransaction().add(android.R.id.content, shown).add(android.R.id.content, hidden).hide(hidden).commitNow();
        fm.beginTransaction().detach(shown).commitNow();
        fm.beginTransaction().attach(shown).commitNow();
        assertEquals(1, loads.applyAsInt(shown));
        assertEquals(0, loads.applyAsInt(hidden));
        hidden.setUserVisibleHint(true);
        assertEquals(1, loads.applyAsInt(hidden));
        return shown;
    }

    /** A text list shows its rows; a list with an ad row shows its text row and the stand-in's express ad in the ad layout. */
    public static void lists(BaseQuickAdapter<String, ?> texts, BaseQuickAdapter<ExampleItem, ?> withAds, int adLayoutId) {
        texts.setList(Arrays.asList("a", "b"));
        assertEquals("b", ((TextView) lay(texts).getChildAt(1)).getText().toString());
        TTNativeExpressAd ad = new TTNativeExpressAd(RuntimeEnvironment.getApplication());
        withAds.setList(Arrays.asList(new ExampleItem("c", null), new ExampleItem(null, ad)));
        RecyclerView list = lay(withAds);
        assertEquals("c", ((TextView) list.getChildAt(0)).getText().toString());
        ViewGroup adLayout = list.getChildAt(1).findViewById(adLayoutId);
        assertEquals(1, adLayout.getChildCount());
        assertSame(ad.getExpressAdView(), adLayout.getChildAt(0));
    }

    private static RecyclerView lay(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }
}
