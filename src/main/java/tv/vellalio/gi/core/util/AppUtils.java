/*
 * Static helpers that read device sizes and app metadata from Android resources and the package
 * manager, read an ad switch, and open links. Status bar and navigation bar heights both go
 * through one lookup of a platform "dimen" resource by name, and a missing resource gives 0. The
 * ad switch is read from PrefsHelper's store with 1 as the default, so ads count as on until some
 * code writes another value. No mutable state is kept here, only constants.
 */
package tv.vellalio.gi.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import tv.vellalio.gi.core.base.BaseApplication;

/**
 * 设备与应用相关的工具方法
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    /**
     * openTaoBao checks whether this package is installed and, if so, pins it on the view intent
     * so that app handles the link.
     */
    private static final String TAOBAO_PACKAGE = "com.taobao.taobao";

    /** 广告开关，1为开启，未设置时开启 */
    public static final String AD_SWITCH = "ad_switch";

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        // getIdentifier returns 0 when no resource has that name, so the id > 0 check turns a
        // missing dimen into a height of 0 and skips a lookup that would throw.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 刘海屏顶部的安全高度，无刘海时为0 */
    public static int getCutoutHeight(Context context) {
        // Display cutouts exist only from API 28 and are read from an Activity window, so any
        // other Context, such as the application, gives 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return 0;
        }
        // getRootWindowInsets is null while the decor view is not attached, so calling this before
        // the window is shown also gives 0.
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    /** 屏幕宽高（像素） */
    public static float[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new float[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** 友盟渠道，取自清单的 UMENG_CHANNEL */
    public static String getChannel() {
        return getChannel(BaseApplication.getAppContext());
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null both when the manifest has no meta-data block and when that block lacks
            // the key.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getAdMode(Context context) {
        return PrefsHelper.getInt(context, AD_SWITCH, 1);
    }

    /** 已安装淘宝时用淘宝打开，否则用浏览器打开 */
    public static void openTaoBao(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isInstalled(context, TAOBAO_PACKAGE)) {
            intent.setPackage(TAOBAO_PACKAGE);
        }
        // Without the package the intent stays implicit and the system picks any app that can view
        // the URL.
        context.startActivity(intent);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra details, because only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
