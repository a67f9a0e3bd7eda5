/*
 * Passes the screen, bar, channel, link and log calls on to the core AppUtils, and adds a dp
 * version of the status bar height and a network type lookup. getChannel passes this library's own
 * BaseApplication context instead of the core one.
 */
package tv.vellalio.gisjt.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import tv.vellalio.gi.core.util.AppUtils;
import tv.vellalio.gisjt.core.base.BaseApplication;

/**
 * 设备与网络相关的工具方法（屏幕、状态栏等交给 tv.vellalio.gi.core 的 AppUtils）
 */
public class DeviceHelper {

  /** 没有可用网络 */
  public static final int NETWORK_NONE = -1;

  public static int getStatusBarHeight(Context context) {
    return AppUtils.getStatusBarHeight(context);
  }

  public static int getNavigationBarHeight(Context context) {
    return AppUtils.getNavigationBarHeight(context);
  }

  public static float[] getScreenSize(Context context) {
    return AppUtils.getScreenSize(context);
  }

  public static String getChannel() {
    return AppUtils.getChannel(BaseApplication.getAppContext());
  }

  /** 状态栏高度（dp），给 H5 页面用 */
  public static int getStatusBarHeightDp(Context context) {
    // Divides pixels by density and rounds: 72 px at density 3.0 gives 24 dp, and 25 px at density
    // 1.5 gives 16.67, which rounds to 17.
    return Math.round(getStatusBarHeight(context) / context.getResources().getDisplayMetrics().density);
  }

  public static void openTaoBao(Context context, String url) {
    AppUtils.openTaoBao(context, url);
  }

  /** 当前网络类型（ConnectivityManager.TYPE_*，1 为 Wi-Fi），无网络时为 NETWORK_NONE */
  public static int getNetworkType(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    // getActiveNetworkInfo returns null when no network is active, and that case is reported as
    // NETWORK_NONE instead of a TYPE_* value.
    return info == null ? NETWORK_NONE : info.getType();
  }

  public static void log(String msg) {
    AppUtils.log(msg);
  }
}
