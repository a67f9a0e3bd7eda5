package tv.vellalio.gisjt.core.base;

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

import com.bumptech.glide.e;
import com.bumptech.glide.s.f;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import tv.vellalio.gisjt.core.R;
import tv.vellalio.gisjt.core.util.DeviceHelper;

public abstract class BaseApplication extends Application {

  private static Context appContext;
  private int activityStartCount;

  public static Context getAppContext() {
    return appContext;
  }

  private static int screenWidth;
  private static int screenHeight;
  private static f loadingOptions;

  private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
      activityStartCount = activityStartCount + 1;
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
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
  };

  public static int getScreenHeight() {
    return screenHeight;
  }

  public static f getLoadingOptions() {
    if (loadingOptions == null) {
      loadingOptions = new f()
          .b(R.mipmap.tb_loading)
          .a(R.mipmap.tb_loading);
    }
    return loadingOptions;
  }

  public static int getScreenWidth() {
    return screenWidth;
  }

  static {
    SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
      layout.a(R.color.transparent, R.color.grey);
      ClassicsHeader classicsHeader = new ClassicsHeader(context);
      classicsHeader.a(com.scwang.smartrefresh.layout.b.c_2.d);
      classicsHeader.b(false);
      return classicsHeader;
    });

    SmartRefreshLayout.setDefaultRefreshFooterCreator(
        (context, layout) -> new ClassicsFooter(context)
            .a(com.scwang.smartrefresh.layout.b.c_2.d));
  }

  private void initImageLoader() {
    c.j.a.a.f.a(this, new b_2() {
      @Override
      public <IMAGE extends ImageView> void a( @NonNull IMAGE imageView, @Nullable String s) {
        e.e(BaseApplication.getAppContext()).a(s).a(imageView);
      }
      }, ImageView.class);
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    appContext = getApplicationContext();
    float[] screenSize = DeviceHelper.getScreenSize(appContext);
    screenWidth = (int) screenSize[0];
    screenHeight = (int) screenSize[1];

    registerActivityLifecycleCallbacks(lifecycleCallbacks);

    initCrashReporting();
    initPush();
    initNetwork();
    initStatistics();

    initUmeng();
    initImageLoader();
    initFresco();
    initAdSdk();

    initServices();

    onAppInit();
  }

  protected void onAppInit() {
  }

  protected abstract void initCrashReporting();

  protected abstract void initPush();

  protected abstract void initNetwork();

  protected abstract void initStatistics();

  protected abstract void initAdSdk();

  protected abstract void initServices();

  protected void initFresco() {

    c.c.b.b.c_2.b_2 configBuilder = c.c.b.b.c_2.a(this);
    configBuilder.a(getExternalCacheDir());
    configBuilder.a("images");
    configBuilder.a(314572800L); // 300 MB
    c.c.b.b.c_2 config = configBuilder.a();

    k paramsSupplier = () -> {
      int cacheSize = (int) Runtime.getRuntime().maxMemory() / 3;
      return new s(
          cacheSize,
          Integer.MAX_VALUE,
          cacheSize,
          Integer.MAX_VALUE,
          Integer.MAX_VALUE);
    };

    c.c.c.g.c_2 listener = d_2.a();
    listener.a(NoOpListener.INSTANCE);
    h.b_2 builder = h.b(this);
    builder.a(config);
    builder.a(paramsSupplier);
    builder.a(listener);
    builder.a(true);
    com.facebook.drawee.backends.pipeline.b_2.a(this, builder.a());
  }

  protected void initUmeng() {
    UMConfigure.init(this,
        "YOUR_UMENG_APP_KEY",
        DeviceHelper.getChannel(),
        UMConfigure.DEVICE_TYPE_PHONE,
        "");
    UMConfigure.setLogEnabled(false);
    UMConfigure.setEncryptEnabled(true);
    UMConfigure.setProcessEvent(true);
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
  }

}
