package tv.vellalio.gi.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import c.c.c.d.k;
import c.c.h.b.s;
import c.c.h.d.h;
import c.j.a.a.k.b_2;

import com.bumptech.glide.e;
import com.bumptech.glide.s.f;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.c_2;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import tv.vellalio.gi.core.R;
import tv.vellalio.gi.core.util.AppUtils;

/**
 * 自定义Application
 */
public abstract class BaseApplication extends Application {

    private static Context appContext;

    private static int screenWidth;

    private static int screenHeight;

    private int activityStartCount;

    private static f imageOptions;

    public static Context getAppContext() {
        return appContext;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static f getImageOptions() {
        if (imageOptions == null) {
            imageOptions = new f().b(R.mipmap.tb_loading).a(R.mipmap.tb_loading);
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
        c.j.a.a.f.a(this, new b_2() {
            @Override
            public <IMAGE extends ImageView> void a(@NonNull IMAGE imageView, @Nullable String url) {
                e.e(getAppContext())
                        .a(url)
                        .a(imageView);
            }
        }, ImageView.class);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    protected abstract void initServices();

    protected abstract void initDatabase();

    protected abstract void initThirdParty();

    protected abstract void initNetwork();

    protected abstract void initAnalytics();

    protected abstract void initRouter();

    protected void initFresco() {
        c.c.b.b.c_2.b_2 configBuilder = c.c.b.b.c_2.a(this);
        configBuilder.a(this.getExternalCacheDir());
        configBuilder.a("images");
        configBuilder.a(314572800L);

        c.c.b.b.c_2 config = configBuilder.a();
        k supplier = () -> {
            int maxMem = (int) Runtime.getRuntime().maxMemory() / 3;
            return new s(
                    maxMem,
                    Integer.MAX_VALUE,
                    maxMem,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE
            );
        };

        c.c.c.g.c_2 listeners = c.c.c.g.d_2.a();
        listeners.a(EmptyRequestListener.INSTANCE);

        h.b_2 builder = h.b(this);
        builder.a(config);
        builder.a(supplier);
        builder.a(listeners);
        builder.a(true);
        com.facebook.drawee.backends.pipeline.b_2.a(this, builder.a());
    }

    protected void initUmeng() {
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
        appContext = getApplicationContext();

        float[] size = AppUtils.getScreenSize(appContext);
        screenWidth = (int) size[0];
        screenHeight = (int) size[1];

        registerActivityLifecycleCallbacks(lifecycleCallbacks);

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
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((Context context, j layout) -> {
            layout.a(R.color.transparent, R.color.grey);
            ClassicsHeader classicsHeader = new ClassicsHeader(context);
            classicsHeader.a(c_2.d);
            classicsHeader.b(false);
            return classicsHeader;
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator((Context context, j layout) -> new ClassicsFooter(context).a(c_2.d));
    }

}
