/*
 * Robolectric tests of com.app.yx.core through its example app. Each test gets its own set-up
 * ExampleH5Activity and passes its web view and events list to CoreChecks for the H5 page, video
 * ad and bridge checks. The startup test compares BaseApplication's context, width and height with
 * the application's display metrics.
 */
package com.app.yx.example;

import android.app.Application;
import android.util.DisplayMetrics;

import com.app.yx.core.R;
import com.app.yx.core.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testutil.CoreChecks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** com.app.yx.core, through its example. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleTest {

    private final ExampleH5Activity page = Robolectric.buildActivity(ExampleH5Activity.class).setup().get();

    @Test
    public void appStartGivesContextAndScreenSize() {
        Application app = RuntimeEnvironment.getApplication();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // getAppContext must return the Application object itself, not a wrapper or another
        // context.
        assertSame(app, BaseApplication.getAppContext());
        assertEquals(metrics.widthPixels, BaseApplication.getScreenWidth());
        assertEquals(metrics.heightPixels, BaseApplication.getScreenHeight());
    }

    @Test
    public void h5Page() {
        CoreChecks.h5Page(page, page.webView, page.events);
    }

    @Test
    public void videoAd() throws Exception {
        // Unlike the other CoreChecks calls here, videoAd gets an extra string argument,
        // "fallback", which is handed on to CoreChecks.
        CoreChecks.videoAd(page, page.webView, page.events, "fallback");
    }

    @Test
    public void bridge() throws Exception {
        CoreChecks.bridge(page, page.webView, page.events);
    }

    @Test
    public void lazyLoadReadsTheScreenHeight() {
        ExampleLazyFragment shown = CoreChecks.lazyLoad(ExampleLazyFragment::new, f -> f.loads);
        // The fragment's recorded screenHeight must equal BaseApplication's value, so it reads
        // what the app measured at startup.
        assertEquals(BaseApplication.getScreenHeight(), shown.screenHeight);
    }

    @Test
    public void adapters() {
        CoreChecks.lists(new ExampleAdapter(), new ExampleMultiAdapter(), R.id.list_adv_msg_layout);
    }
}
