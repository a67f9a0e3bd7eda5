package com.obdero.androidesk.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import c.c.c.d.k;
import c.c.c.g.d_2;
import c.c.h.b.s;
import c.c.h.d.h;
import c.j.a.a.k.b_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.s.f;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.c_2;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.obdero.androidesk.core.R;
import com.obdero.androidesk.core.f.DeviceUtils;

/**
 * Base Application for application
 */

public abstract class BaseApplication extends Application {
    private static Context appContext;
    private static int screenWidth;
    private static int screenHeight;
    private static f loadingOptions;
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

    public static f getLoadingOptions() {

        if (loadingOptions == null) {
            loadingOptions = new f().b(R.mipmap.tb_loading).a(R.mipmap.tb_loading);
        }

        return loadingOptions;
    }

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.a(R.color.transparent, R.color.grey);
            ClassicsHeader header = new ClassicsHeader(context);
            header.a(c_2.d);
            header.b(false);
            return header;
        });


        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).a(c_2.d);
        });
    }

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
        MultiDex.install(this);
    }

    protected void initFresco() {
        c.c.b.b.c_2.b_2 diskCacheConfigBuilder = c.c.b.b.c_2.a(this);
        diskCacheConfigBuilder.a(getExternalCacheDir());
        diskCacheConfigBuilder.a("images");
        // 300 MB
        diskCacheConfigBuilder.a(300L * 1024 * 1024);
        c.c.b.b.c_2 configureDiskCacheConfig = diskCacheConfigBuilder.a();

        k mMemoryCacheParamsSupplier = () -> {
            int maxSize = (int) Runtime.getRuntime().maxMemory() / 3;
            return new s(
                    maxSize,          // Max total size of elements in the cache
                    Integer.MAX_VALUE,                     // Max entries in the cache
                    maxSize,   // Max total size of elements in eviction queue
                    Integer.MAX_VALUE,                     // Max length of eviction queue
                    Integer.MAX_VALUE);                    // Max cache entry size
        };
        c.c.c.g.c_2 configureMemoryCacheConfig = d_2.a();
        configureMemoryCacheConfig.a(NoOpListener.INSTANCE);


        //build application fresco imagepipeline
        h.b_2 builder = h.b(this);
        builder.a(configureDiskCacheConfig);
        builder.a(mMemoryCacheParamsSupplier);
        builder.a(configureMemoryCacheConfig);
        builder.a(true);

        Fresco.initialize(this, builder.a());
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

        appContext = getApplicationContext();

        final float[] screenInfo = DeviceUtils.getScreenSize(appContext);
        screenWidth = (int) screenInfo[0];
        screenHeight = (int) screenInfo[1];


        registerActivityLifecycleCallbacks(lifecycleCallbacks);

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

    protected void onAppInitialized() {
    }

    protected abstract void initLogger();

    protected abstract void initPreferences();

    protected abstract void initServices();

    protected abstract void initAdSdk();


    protected abstract void initCrashReporting();

    protected abstract void initDatabase();

}
