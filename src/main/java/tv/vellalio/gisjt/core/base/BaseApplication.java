/*
 * Application base that, on creation, stores the application context and screen size in statics
 * used by the other base classes. It then starts services in a fixed order: crash reporting, push,
 * network and statistics hooks, Umeng, the image loader, Fresco, the ad hook, the services hook,
 * and finally onAppInit. A static block gives every SmartRefreshLayout a default header and
 * footer. An activity lifecycle callback counts activity starts.
 */
package tv.vellalio.gisjt.core.base;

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

import tv.vellalio.gisjt.core.R;
import tv.vellalio.gisjt.core.util.DeviceHelper;

public abstract class BaseApplication extends Application {

  /**
   * Assigned in onCreate; getAppContext returns null before then.
   */
  private static Context appContext;
  /**
   * Incremented on each activity start; none of the callbacks shown ever decrements it.
   */
  private int activityStartCount;

  public static Context getAppContext() {
    return appContext;
  }

  private static int screenWidth;
  private static int screenHeight;
  /**
   * Created on the first getLoadingOptions call and reused afterwards; tb_loading serves as both
   * placeholder and error image.
   */
  private static RequestOptions loadingOptions;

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

  public static RequestOptions getLoadingOptions() {
    if (loadingOptions == null) {
      loadingOptions = new RequestOptions()
          .placeholder(R.mipmap.tb_loading)
          .error(R.mipmap.tb_loading);
    }
    return loadingOptions;
  }

  public static int getScreenWidth() {
    return screenWidth;
  }

  static {
    // The static initializer runs when the class loads, before any layout exists, so every refresh
    // layout gets this transparent-and-grey header without the last-update time.
    SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
      layout.setPrimaryColorsId(R.color.transparent, R.color.grey);
      ClassicsHeader classicsHeader = new ClassicsHeader(context);
      classicsHeader.setSpinnerStyle(SpinnerStyle.FixedFront);
      classicsHeader.setEnableLastTime(false);
      return classicsHeader;
    });

    SmartRefreshLayout.setDefaultRefreshFooterCreator(
        (context, layout) -> new ClassicsFooter(context)
            .setSpinnerStyle(SpinnerStyle.FixedFront));
  }

  private void initImageLoader() {
    // Registers an image-loading callback whose method loads the given URL into the given
    // ImageView with Glide, using the application context.
    c.j.a.a.f.a(this, new b_2() {
      @Override
      public <IMAGE extends ImageView> void a( @NonNull IMAGE imageView, @Nullable String url) {
        Glide.with(BaseApplication.getAppContext()).load(url).into(imageView);
      }
      }, ImageView.class);
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Installed in attachBaseContext so secondary dex files are loadable before onCreate touches
    // any classes in them.
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Context and screen size are set first, because the later init steps and BaseActivity read
    // them.
    appContext = getApplicationContext();
    // Index 0 is the width and index 1 the height; both are truncated to int.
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

    // Runs last, so a subclass sees every service above already initialized.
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

    // The disk cache lives in an "images" folder under the external cache directory and is capped
    // at 300 MB.
    DiskCacheConfig.Builder configBuilder = DiskCacheConfig.newBuilder(this);
    configBuilder.setBaseDirectoryPath(getExternalCacheDir());
    configBuilder.setBaseDirectoryName("images");
    configBuilder.setMaxCacheSize(314572800L); // 300 MB
    DiskCacheConfig config = configBuilder.build();

    Supplier<MemoryCacheParams> paramsSupplier = () -> {
      // For a 256 MB heap (268435456 bytes), cacheSize is 89478485 bytes. That value is used both
      // as the total bitmap cache size and as the eviction queue size, while entry counts and the
      // per-entry size are unbounded.
      int cacheSize = (int) Runtime.getRuntime().maxMemory() / 3;
      return new MemoryCacheParams(
          cacheSize,
          Integer.MAX_VALUE,
          cacheSize,
          Integer.MAX_VALUE,
          Integer.MAX_VALUE);
    };

    // A no-op registry plus NoOpListener means Fresco never receives memory trim requests through
    // this registry.
    MemoryTrimmableRegistry trimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
    trimmableRegistry.registerMemoryTrimmable(NoOpListener.INSTANCE);
    ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(this);
    builder.setMainDiskCacheConfig(config);
    builder.setBitmapMemoryCacheParamsSupplier(paramsSupplier);
    builder.setMemoryTrimmableRegistry(trimmableRegistry);
    // Downsampling lets Fresco decode large images at a reduced size instead of only resizing them
    // afterwards.
    builder.setDownsampleEnabled(true);
    Fresco.initialize(this, builder.build());
  }

  protected void initUmeng() {
    // Umeng is initialized with the channel from DeviceHelper, the phone device type and an empty
    // push secret. Logging is then turned off, encryption and process events are turned on, and
    // page tracking is automatic.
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
