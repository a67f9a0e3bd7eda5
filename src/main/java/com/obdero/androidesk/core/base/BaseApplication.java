/*
 * Sets up process-wide state when the app starts. onCreate caches the application context and
 * screen size in static fields, then runs a fixed sequence of initialisers, several of them
 * abstract so a subclass supplies them, and ends with the onAppInitialized hook. The static
 * getters hand these cached values to activities and fragments, so they return null or zero until
 * onCreate has run. A static block installs default pull-to-refresh header and footer factories
 * once, when the class loads. Images are wired twice: Glide behind a loader registered with
 * c.j.a.a.f, and a Fresco pipeline with a bounded disk and memory cache.
 */
package com.obdero.androidesk.core.base;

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
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.obdero.androidesk.core.R;
import com.obdero.androidesk.core.f.DeviceUtils;

/**
 * Base Application for application
 */

public abstract class BaseApplication extends Application {
    /**
     * Set in onCreate to the application context, so it outlives any single activity; null before
     * that.
     */
    private static Context appContext;
    /**
     * Both sizes are float values from DeviceUtils.getScreenSize, truncated to int in onCreate;
     * BaseActivity.initMetrics reads them through the getters.
     */
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Built on the first getLoadingOptions call and reused after that.
     */
    private static RequestOptions loadingOptions;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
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

    private int startedActivityCount;

    public static Context getAppContext() {
        return BaseApplication.appContext;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static RequestOptions getLoadingOptions() {

        // The same mipmap serves as both placeholder and error image, so a failed load looks like
        // one still in progress.
        if (loadingOptions == null) {
            loadingOptions = new RequestOptions().placeholder(R.mipmap.tb_loading).error(R.mipmap.tb_loading);
        }

        return loadingOptions;
    }

    static {
        // Runs once at class load, so every SmartRefreshLayout created later without its own
        // header gets this one: transparent and grey colors, spinner fixed in front of the
        // content, and no last-update time.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.transparent, R.color.grey);
            ClassicsHeader header = new ClassicsHeader(context);
            header.setSpinnerStyle(SpinnerStyle.FixedFront);
            header.setEnableLastTime(false);
            return header;
        });


        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.FixedFront);
        });
    }

    /**
     * Glide is given the application context rather than the view's activity, so these loads
     * follow the application lifecycle.
     */
    private void initImageLoader() {
        //bind loading framework
        c.j.a.a.f.a(this, new b_2() {
            @Override
            public <IMAGE extends ImageView> void a(@NonNull IMAGE img, @Nullable String imgUrl) {
                Glide.with(getAppContext()).load(imgUrl).into(img);
            }
        }, ImageView.class);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, after super, so that classes in secondary dex files
        // can load before onCreate runs any initialiser.
        MultiDex.install(this);
    }

    protected void initFresco() {
        DiskCacheConfig.Builder diskCacheConfigBuilder = DiskCacheConfig.newBuilder(this);
        // The disk cache lives in an "images" folder under the external cache dir and is capped at
        // 300 × 1024 × 1024 = 314,572,800 bytes.
        diskCacheConfigBuilder.setBaseDirectoryPath(getExternalCacheDir());
        diskCacheConfigBuilder.setBaseDirectoryName("images");
        // 300 MB
        diskCacheConfigBuilder.setMaxCacheSize(300L * 1024 * 1024);
        DiskCacheConfig diskCacheConfig = diskCacheConfigBuilder.build();

        Supplier<MemoryCacheParams> memoryCacheParamsSupplier = () -> {
            // The cast applies before the division. For example, a heap limit of 268,435,456 bytes
            // gives maxSize = 89,478,485, which is used for both the cache and its eviction queue.
            int maxSize = (int) Runtime.getRuntime().maxMemory() / 3;
            return new MemoryCacheParams(
                    maxSize,          // Max total size of elements in the cache
                    Integer.MAX_VALUE,                     // Max entries in the cache
                    maxSize,   // Max total size of elements in eviction queue
                    Integer.MAX_VALUE,                     // Max length of eviction queue
                    Integer.MAX_VALUE);                    // Max cache entry size
        };
        // This is Fresco's no-op registry, so trim events are not dispatched through it and the
        // bitmap cache depends only on its size limits.
        MemoryTrimmableRegistry trimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        trimmableRegistry.registerMemoryTrimmable(NoOpListener.INSTANCE);


        //build application fresco imagepipeline
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this);
        builder.setMainDiskCacheConfig(diskCacheConfig);
        builder.setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier);
        builder.setMemoryTrimmableRegistry(trimmableRegistry);
        builder.setDownsampleEnabled(true);

        // Must run before any Fresco view is inflated; here it comes before onAppInitialized and
        // before any activity starts.
        Fresco.initialize(this, builder.build());
    }


    protected void initUmeng() {
        // 初始化SDK
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", DeviceUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
        // 禁用Log
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);
        UMConfigure.setProcessEvent(true);
        // 设置采集方式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so getAppContext already works for every step below.
        appContext = getApplicationContext();

        final float[] screenInfo = DeviceUtils.getScreenSize(appContext);
        screenWidth = (int) screenInfo[0];
        screenHeight = (int) screenInfo[1];


        // Registered before any activity can start, so the first onActivityStarted is seen.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // These steps run synchronously in this order on the main thread; an exception in any of
        // them stops the rest.
        initLogger();

        initPreferences();

        initCrashReporting();

        initAdSdk();

        initUmeng();

        initImageLoader();

        initFresco();

        initDatabase();

        initServices();

        onAppInitialized();


    }

    /**
     * Called last, after every initialiser; the default does nothing.
     */
    protected void onAppInitialized() {
    }

    /**
     * Subclasses supply each abstract step below; onCreate calls each one exactly once.
     */
    protected abstract void initLogger();

    protected abstract void initPreferences();

    protected abstract void initServices();

    protected abstract void initAdSdk();


    protected abstract void initCrashReporting();

    protected abstract void initDatabase();

}
