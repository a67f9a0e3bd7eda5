/*
 * Robolectric tests that drive MainActivity's "my" screen against a local Backend started for each
 * test on a temporary JSON file, with Umeng events caught by ShadowMobclickAgent. Backend replies
 * and image loads arrive as main-thread messages, so the helpers start the activity and then run
 * the main looper until the badge, avatar and banner have arrived. The tests cover the logged-out
 * and logged-in states, the login round trip through activity results, the service grid, banners,
 * the message badge, user sync and logout, and the ad switch kept in tv.vellalio.gi.core's
 * PrefsHelper. The user is kept in UserPresenter's storage, so store() must run before start() for
 * a test to begin logged in.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrivia.lkjhgfqqqwbbeezzxs.center.FreeGetActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.cmp.*;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.bean.user.UserBean;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.presenter.UserPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import testutil.ShadowMobclickAgent;
import tv.vellalio.gi.core.util.PrefsHelper;

/**
 * NATIVE graphics mode draws real pixels for colour() to sample. The fixed 360x640dp xxhdpi screen
 * keeps layouts the same on every run. instrumentedPackages lets Robolectric instrument
 * com.umeng.analytics so ShadowMobclickAgent can replace its methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class MyFragmentTest {

    /**
     * failedSyncOrIncompleteUserLogsOut makes its bad users by replacing "t10001" or removing the
     * whole utoken field from this exact text, so changing it also changes those cases.
     */
    private static final String SEED_USER = "{\"pid\":\"10001\",\"utoken\":\"t10001\",\"phone\":\"13800000000\",\"points\":5}";
    /**
     * Views that must open LoginActivity for a result when clicked while logged out, clicked in
     * this order by loggedOutClicksOpenLoginWhichSignsIn.
     */
    private static final int[] GATED = {R.id.my_icon, R.id.my_phone, R.id.my_tixian_btn, R.id.my_order_add, R.id.my_order_coming, R.id.my_order_in, R.id.my_order_fail};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Backend backend;
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        // TemporaryFolder gives each test a new root, so every test starts the backend on a new
        // data file, and tearDown stops it.
        backend = Backend.start(new File(tmp.getRoot(), "data.json"));
        // events is static and lives across tests, so it is cleared here or earlier clicks would
        // show up in the event list assertions.
        ShadowMobclickAgent.events.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** 启动，等消息数（后台回复）和头像、横幅图片（Glide）都到了 */
    private void start() throws InterruptedException {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait ends only when all three hold. If 10 seconds pass first, settle returns without
        // failing and the later assertions report the problem.
        settle(() -> a.findViewById(R.id.main_badge).getVisibility() == View.VISIBLE
                && ((ImageView) a.findViewById(R.id.my_icon)).getDrawable() != null
                && ((ImageView) bannerPager().getChildAt(1)).getDrawable() != null);
    }

    /** 跑主线程的消息，直到 done 成立（最多 10 秒） */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Each pass runs the pending main-thread messages, tests the condition, then sleeps 20 ms
        // so background threads can post more. After 10000 ms it returns quietly.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
    }

    private static void store(String json) {
        // Saves through the same UserPresenter the screen reads, so the next activity starts
        // logged in.
        new UserPresenter().saveUser(com.alibaba.fastjson.JSON.parseObject(json, UserBean.class));
    }

    /** ButterKnife 的点击防抖要等主线程放行下一次点击 */
    private static void click(View view) {
        view.performClick();
        // Idling also runs any messages the click posted before the test asserts on the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int colour(ImageView view) {
        Drawable d = view.getDrawable();
        // Draws the drawable into a bitmap of its intrinsic size and returns the centre pixel. A
        // drawable with no intrinsic size reports -1, which createBitmap rejects.
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private String next() {
        // getNextStartedActivity removes the launch it returns, so each call checks the next
        // launch in order.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private IntentForResult nextForResult(Class<?> expected) {
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // Fails unless the launch targets the expected class, and returns the record so its intent
        // can be fed back through receiveResult.
        assertEquals(expected.getName(), r.intent.getComponent().getClassName());
        return r;
    }

    private RecyclerView services() {
        return a.findViewById(R.id.my_serv_recycler);
    }

    private ViewGroup bannerPager() {
        // The banner's first child is the pager that holds one ImageView per page.
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.my_banner)).getChildAt(0);
    }

    @Test
    public void startShowsLoggedOutScreen() throws Exception {
        start();
        assertEquals("立即登录/注册", text(R.id.my_phone));
        assertEquals("0.0", text(R.id.my_money));
        // Centre pixel of the default avatar shown while logged out.
        assertEquals(0xFF9E9E9E, colour(a.findViewById(R.id.my_icon)));
        for (int id : new int[]{R.id.my_order_add, R.id.my_order_coming, R.id.my_order_in, R.id.my_order_fail}) {
            // Index 1 of getCompoundDrawables is the top drawable, so each order entry must show
            // an icon above its text.
            assertTrue(((TextView) a.findViewById(id)).getCompoundDrawables()[1] != null);
        }
        // Exactly two banner pages, each checked by its centre pixel.
        assertEquals(2, bannerPager().getChildCount());
        assertEquals(0xFFE91E63, colour((ImageView) bannerPager().getChildAt(0)));
        assertEquals(0xFF3F51B5, colour((ImageView) bannerPager().getChildAt(1)));
        androidx.fragment.app.Fragment my = a.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Detaching and reattaching recreates the fragment's view. The banner must come back with
        // its adapter still holding two pages, neither doubled nor empty.
        a.getSupportFragmentManager().beginTransaction().detach(my).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(my).commitNow();
        settle(() -> a.findViewById(R.id.my_banner) != null);
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) bannerPager()).getAdapter().getCount());
        List<String> names = new ArrayList<>();
        // Reads the label of each laid-out grid cell. The list must match all eight entries in
        // order, so all eight must be laid out on the 640dp screen.
        for (int i = 0; i < services().getChildCount(); i++) {
            names.add(((TextView) services().getChildAt(i).findViewById(R.id.serv_name)).getText().toString());
        }
        assertEquals(Arrays.asList("浏览历史", "我的收藏", "消息公告", "隐私政策", "个人信息", "设置", "分享给好友", "新手学堂"), names);
    }

    @Test
    public void loggedOutClicksOpenLoginWhichSignsIn() throws Exception {
        start();
        IntentForResult request = null;
        // Every gated click must start LoginActivity for a result. Only the last request is kept,
        // for the round trip below.
        for (int id : GATED) {
            click(a.findViewById(id));
            request = nextForResult(LoginActivity.class);
        }
        // Builds LoginActivity from the intent MainActivity sent, so it gets the same extras.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        click(login.findViewById(R.id.login_submit));
        // Submitting an empty phone field shows a toast and leaves the screen open.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        click(login.findViewById(R.id.login_submit));
        // With a phone number entered, sign-in waits on the backend, so the test runs the looper
        // until the activity finishes.
        settle(login::isFinishing);
        // The result code is 789 with state true, and the user with pid 10001 is already saved
        // before MainActivity gets the result.
        assertEquals(789, shadowOf(login).getResultCode());
        Intent data = shadowOf(login).getResultIntent();
        assertTrue(data.getBooleanExtra("state", false));
        assertEquals("10001", new UserPresenter().getUser().getPid());
        // Robolectric doesn't route one activity's result to another, so the test hands it back
        // itself. MainActivity must then show the phone number and balance.
        shadowOf(a).receiveResult(request.intent, 789, data);
        assertEquals("13800000000", text(R.id.my_phone));
        assertEquals("12.34", text(R.id.my_money));
    }

    @Test
    public void loggedInOpensWithdrawAndOrders() throws Exception {
        store(SEED_USER);
        start();
        click(a.findViewById(R.id.my_tixian_btn));
        assertEquals(ExchangeActivity.class.getName(), next());
        click(a.findViewById(R.id.my_order_add));
        assertEquals(OrderCommitActivity.class.getName(), next());
        // The three order entries pass type 1, 2 and 3 in the order coming, in, fail.
        int type = 1;
        for (int id : new int[]{R.id.my_order_coming, R.id.my_order_in, R.id.my_order_fail}) {
            click(a.findViewById(id));
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type++, intent.getIntExtra("type", 0));
        }
        // Builds the list screen directly with type 3 to check that the type shows in its text.
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        assertEquals("订单列表 3", ((TextView) list.findViewById(R.id.plain_text)).getText().toString());
    }

    @Test
    public void serviceGridOpensScreensAndCountsClicks() throws Exception {
        start();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            click(services().getChildAt(i));
            Intent intent = shadowOf(a).getNextStartedActivity();
            // Strips the package so only the simple class name is compared.
            opened.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            // Launches made for a result are also queued as plain starts. Here positions 2 and 5
            // are also taken from the for-result queue, which checks they target MessageActivity
            // and SettingActivity.
            if (i == 2) nextForResult(MessageActivity.class);
            if (i == 5) nextForResult(SettingActivity.class);
            // Position 3 opens HtmlActivity. Building it from the sent intent checks its title and
            // that its WebView loads the bundled private.html asset.
            if (i == 3) {
                HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
                assertEquals("隐私政策", ((TextView) html.findViewById(R.id.html_title)).getText().toString());
                assertEquals("file:////android_asset/private.html", shadowOf((android.webkit.WebView) html.findViewById(R.id.html_web)).getLastLoadedUrl());
            }
        }
        assertEquals(Arrays.asList("HistoryActivity", "CollectActivity", "MessageActivity", "HtmlActivity", "InfoActivity",
                "SettingActivity", "ShareActivity", "SchoolActivity"), opened);
        // Eight clicks record seven my_click events in this order, so at least one entry sends
        // none, and the numbers don't follow grid position.
        assertEquals(Arrays.asList("my_click:1", "my_click:2", "my_click:3", "my_click:7", "my_click:6", "my_click:4",
                "my_click:5"), ShadowMobclickAgent.events);
    }

    @Test
    public void bannerOpensFreeGetOrOtherApp() throws Exception {
        start();
        click(bannerPager().getChildAt(0));
        // While logged out, banner page 0 only shows a toast and starts nothing.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a.findViewById(R.id.my_phone));
        // Logs in by handing MainActivity a result with state true and the user JSON under "bean",
        // without running LoginActivity.
        shadowOf(a).receiveResult(nextForResult(LoginActivity.class).intent, 789,
                new Intent().putExtra("state", true).putExtra("bean", SEED_USER));
        click(bannerPager().getChildAt(0));
        assertEquals(FreeGetActivity.class.getName(), next());

        click(bannerPager().getChildAt(1));
        Intent market = shadowOf(a).getNextStartedActivity();
        // While the target app isn't installed, page 1 opens its market details page.
        assertEquals("market://details?id=com.ninefun.yhg", market.getDataString());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.ninefun.yhg";
        // Registers the package and a launcher activity so the package manager can resolve a
        // launch intent. The next click must then show a toast and start that activity directly.
        shadowOf(a.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName("com.ninefun.yhg", "com.ninefun.yhg.Main");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(main, filter);
        click(bannerPager().getChildAt(1));
        assertEquals("正在打开淘淘集", ShadowToast.getTextOfLatestToast());
        assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());
        // Only the two page 1 clicks are counted, one ending in the market and one in the app,
        // each as app_jump:2. Page 0 records nothing.
        assertEquals(Arrays.asList("app_jump:2", "app_jump:2"), ShadowMobclickAgent.events);
    }

    @Test
    public void messagesPutDotAndCount() throws Exception {
        start();
        for (int i = 0; i < 8; i++) {
            // Only grid position 2, the message entry, shows its dot. The tab badge shows the
            // count "2".
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, services().getChildAt(i).findViewById(R.id.serv_dot).getVisibility());
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_badge).getVisibility());
        assertEquals("2", text(R.id.main_badge));
    }

    @Test
    public void storedUserIsShownSyncedAndSaved() throws Exception {
        store(SEED_USER);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The phone number shows from local storage right after setup, before any backend reply.
        assertEquals("13800000000", text(R.id.my_phone));
        // Waits for the sync to replace the stored points and for the avatar image to load.
        settle(() -> new UserPresenter().getUser().getPoints() == 1234
                && ((ImageView) a.findViewById(R.id.my_icon)).getDrawable() != null);
        assertEquals(0xFF4CAF50, colour(a.findViewById(R.id.my_icon)));
        assertEquals(1234, new UserPresenter().getUser().getPoints());
        // The seed's 5 points become the backend's 1234, shown as "12.34", so the balance is
        // points divided by 100. With no user it reads "0.0".
        assertEquals("12.34", text(R.id.my_money));
    }

    @Test
    public void failedSyncOrIncompleteUserLogsOut() throws Exception {
        // With the token changed, the sync ends with the stored user removed. The balance resets
        // and gated clicks open login again.
        store(SEED_USER.replace("t10001", "stale"));
        start();
        settle(() -> new UserPresenter().getUser() == null);
        assertNull(new UserPresenter().getUser());
        assertEquals("0.0", text(R.id.my_money));
        click(a.findViewById(R.id.my_order_add));
        nextForResult(LoginActivity.class);

        // A stored user without a utoken field shows the login prompt right after start and is
        // treated as logged out.
        store(SEED_USER.replace("\"utoken\":\"t10001\",", ""));
        start();
        assertEquals("立即登录/注册", text(R.id.my_phone));
        click(a.findViewById(R.id.my_order_add));
        nextForResult(LoginActivity.class);
    }

    @Test
    public void bannerAdvertFollowsSwitch() throws Exception {
        start();
        ViewGroup adv = a.findViewById(R.id.my_adv_content);
        // No switch is stored yet, and the ad container's first child is a TextView reading the ad
        // label.
        assertEquals("广告", ((TextView) adv.getChildAt(0)).getText().toString());
        // Writes 0 under ad_switch in core_prefs, the key and file AppUtils.getAdMode reads. The
        // second start must then add no ad view.
        PrefsHelper.put(RuntimeEnvironment.getApplication(), "ad_switch", 0);
        start();
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.my_adv_content)).getChildCount());
    }

    @Test
    public void settingsResultsLogOutOrOpenLogin() throws Exception {
        store(SEED_USER);
        start();
        click(services().getChildAt(5));
        IntentForResult request = nextForResult(SettingActivity.class);
        // SettingActivity is built on its own, not from the request intent, and its result is
        // handed back to MainActivity by hand.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.setting_logout));
        // Logout clears the stored user inside SettingActivity, before MainActivity gets any
        // result.
        assertNull(new UserPresenter().getUser());
        shadowOf(a).receiveResult(request.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertEquals("立即登录/注册", text(R.id.my_phone));
        assertEquals("0.0", text(R.id.my_money));

        click(services().getChildAt(5));
        request = nextForResult(SettingActivity.class);
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.setting_login));
        shadowOf(a).receiveResult(request.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        // Choosing login in settings makes MainActivity open LoginActivity for a result once the
        // settings result arrives.
        nextForResult(LoginActivity.class);
    }
}
