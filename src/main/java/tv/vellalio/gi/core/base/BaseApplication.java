/*
 * Sets up the whole process. attachBaseContext installs MultiDex. onCreate then stores the
 * application context and screen size in static fields, registers a callback that counts activity
 * starts, and runs a fixed sequence of init hooks: some are abstract for the app module, others
 * have defaults here for Umeng analytics, a Glide-backed image loader and Fresco. Activities and
 * fragments read the static size and context through the getters, so those values mean something
 * only after onCreate. A static block sets SmartRefreshLayout's default header and footer when the
 * class loads.
 */
package tv.vellalio.gi.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import c.j.a.a.k.b_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import tv.vellalio.gi.core.R;
import tv.vellalio.gi.core.util.AppUtils;

/**
 * 自定义Application
 */
public abstract class BaseApplication extends Application {

    /**
     * Set once in onCreate to the application context, so the static reference does not hold on to
     * an activity.
     */
    private static Context appContext;

    private static int screenWidth;

    private static int screenHeight;

    /**
     * Incremented on each activity start and never decremented in the callbacks shown here.
     */
    private int activityStartCount;

    private static RequestOptions imageOptions;

    public static Context getAppContext() {
        return appContext;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Built on the first call and reused afterwards. The same loading image serves as both
     * placeholder and error image.
     */
    public static RequestOptions getImageOptions() {
        if (imageOptions == null) {
            imageOptions = new RequestOptions().placeholder(R.mipmap.tb_loading).error(R.mipmap.tb_loading);
        }
        return imageOptions;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private void initImageLoader() {
        // The anonymous loader receives a view and a URL and passes them to Glide. Using the
        // application context ties the requests to the process rather than to the view's activity.
        c.j.a.a.f.a(this, new b_2() {
            @Override
            public <IMAGE extends ImageView> void a(@NonNull IMAGE imageView, @Nullable String url) {
                Glide.with(getAppContext())
                        .load(url)
                        .into(imageView);
            }
        }, ImageView.class);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached and before onCreate, so classes in
        // secondary dex files can load during initialization.
        MultiDex.install(this);
    }

    protected abstract void initServices();

    protected abstract void initDatabase();

    protected abstract void initThirdParty();

    protected abstract void initNetwork();

    protected abstract void initAnalytics();

    protected abstract void initRouter();

    protected void initFresco() {
        DiskCacheConfig.Builder configBuilder = DiskCacheConfig.newBuilder(this);
        // The disk cache lives under an images folder in the app's external cache directory,
        // capped by the byte size below.
        configBuilder.setBaseDirectoryPath(this.getExternalCacheDir());
        configBuilder.setBaseDirectoryName("images");
        configBuilder.setMaxCacheSize(314572800L);

        DiskCacheConfig config = configBuilder.build();
        Supplier<MemoryCacheParams> supplier = () -> {
            // The cast binds before the division, so the heap limit is first turned into an int
            // and then divided by three. With a 536870912-byte heap, each budget is 178956970
            // bytes.
            int maxMem = (int) Runtime.getRuntime().maxMemory() / 3;
            // Only the byte budgets for the cache and its eviction queue are bounded. The entry
            // counts and the per-entry size limit are left at Integer.MAX_VALUE.
            return new MemoryCacheParams(
                    maxMem,
                    Integer.MAX_VALUE,
                    maxMem,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE
            );
        };

        MemoryTrimmableRegistry trimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        trimmableRegistry.registerMemoryTrimmable(EmptyRequestListener.INSTANCE);

        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this);
        builder.setMainDiskCacheConfig(config);
        builder.setBitmapMemoryCacheParamsSupplier(supplier);
        builder.setMemoryTrimmableRegistry(trimmableRegistry);
        // Lets Fresco decode images at a reduced size instead of always decoding the full bitmap.
        builder.setDownsampleEnabled(true);
        Fresco.initialize(this, builder.build());
    }

    protected void initUmeng() {
        // Tags analytics with the channel from AppUtils and the phone device type. Logging is then
        // switched off, encryption on, process event tracking on, and page collection set to
        // automatic.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", AppUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    protected void initExtras() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any hook runs, because the screen-size lookup that follows and the image
        // loader's Glide calls use it.
        appContext = getApplicationContext();

        float[] size = AppUtils.getScreenSize(appContext);
        screenWidth = (int) size[0];
        screenHeight = (int) size[1];

        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // The hooks run in exactly this order, so a hook that depends on another must come later
        // in the list.
        initNetwork();
        initAnalytics();
        initThirdParty();
        initRouter();
        initUmeng();
        initImageLoader();
        initFresco();
        initDatabase();
        initServices();
        initExtras();
    }

    static {
        // Runs when the class loads, before onCreate, so every SmartRefreshLayout created later
        // gets this classic header, without a last-update time and with a transparent and grey
        // color pair, plus a classic footer. Both are fixed in front of the content.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((Context context, RefreshLayout layout) -> {
            layout.setPrimaryColorsId(R.color.transparent, R.color.grey);
            ClassicsHeader classicsHeader = new ClassicsHeader(context);
            classicsHeader.setSpinnerStyle(SpinnerStyle.FixedFront);
            classicsHeader.setEnableLastTime(false);
            return classicsHeader;
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator((Context context, RefreshLayout layout) -> new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.FixedFront));
    }

}
