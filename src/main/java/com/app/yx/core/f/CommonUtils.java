/*
 * Static helpers that delegate to tv.vellalio.gi.core.util.AppUtils, with two public fields
 * caching the status bar and navigation bar heights.
 */
package com.app.yx.core.f;

import android.content.Context;

import tv.vellalio.gi.core.util.AppUtils;

/**
 * 设备与应用相关的工具方法（同 tv.vellalio.gi.core.util.AppUtils）
 */
public class CommonUtils {

    /**
     * Filled by two separate methods, initDeviceInfo for this one and initNavigationBar for the
     * next, so each field stays 0 until its own init method has run.
     */
    public static int statusBarHeight;

    public static int navigationBarHeight;

    /** 状态栏高度 */
    public static void initDeviceInfo(Context context) {
        statusBarHeight = AppUtils.getStatusBarHeight(context);
    }

    /** 导航栏高度 */
    public static void initNavigationBar(Context context) {
        navigationBarHeight = AppUtils.getNavigationBarHeight(context);
    }

    /** 广告开关，1为开启 */
    public static int getAdSwitch(Context context) {
        return AppUtils.getAdMode(context);
    }

    public static int getStatusBarHeight(Context context) {
        return AppUtils.getStatusBarHeight(context);
    }

    public static void openTaoBao(Context context, String url) {
        AppUtils.openTaoBao(context, url);
    }

    public static void log(String msg) {
        AppUtils.log(msg);
    }
}
