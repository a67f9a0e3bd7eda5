/*
 * Thin pass-through to AppUtils for device sizes, channel, ad switch, Taobao links and logging.
 * getTopPadding and getStatusBarHeight return the same value.
 */
package com.obdero.androidesk.core.f;

import android.content.Context;

import com.obdero.androidesk.core.base.BaseApplication;

import tv.vellalio.gi.core.util.AppUtils;

/**
 * 设备与应用相关的工具方法（多数交给 tv.vellalio.gi.core 的 AppUtils）
 */
public class DeviceUtils {

    /** 顶部留白：透明状态栏下的状态栏高度 */
    public static int getTopPadding(Context context) {
        return AppUtils.getStatusBarHeight(context);
    }

    /** 底部留白：导航栏高度 */
    public static int getBottomPadding(Context context) {
        return AppUtils.getNavigationBarHeight(context);
    }

    public static float[] getScreenSize(Context context) {
        return AppUtils.getScreenSize(context);
    }

    /** 友盟渠道，取自清单的 UMENG_CHANNEL */
    public static String getChannel() {
        // Uses the application context from this package's BaseApplication, so no caller context
        // is needed.
        return AppUtils.getChannel(BaseApplication.getAppContext());
    }

    public static int getStatusBarHeight(Context context) {
        return AppUtils.getStatusBarHeight(context);
    }

    public static void openTaobao(Context context, String url) {
        AppUtils.openTaoBao(context, url);
    }

    /** 广告开关，1为开启 */
    public static int getAdStatus(Context context) {
        // Reads the same source as ViewUtil.getAdvertSwitch, so both report the same switch.
        return AppUtils.getAdMode(context);
    }

    public static void log(String msg) {
        AppUtils.log(msg);
    }
}
