/*
 * Static helpers that mostly delegate to tv.vellalio.gi.core.util.AppUtils, plus two public static
 * fields that cache bar heights once initScreenParams has filled them.
 */
package com.AlneVex.qqr.core.util;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * 设备与应用相关的工具方法（同 tv.vellalio.gi.core.util.AppUtils）
 */
public class AppUtils {

    /**
     * Stays 0 until initScreenParams runs; each later call overwrites it.
     */
    public static int statusBarHeight;

    public static int navigationBarHeight;

    /** 状态栏、导航栏高度 */
    public static void initScreenParams(Context context) {
        // Both heights come from tv.vellalio.gi.core.util.AppUtils, the status bar one by way of
        // getStatusBarHeight below.
        statusBarHeight = getStatusBarHeight(context);
        navigationBarHeight = tv.vellalio.gi.core.util.AppUtils.getNavigationBarHeight(context);
    }

    /** 启动友盟统计，渠道取自清单的 UMENG_CHANNEL */
    public static void initStatistics(Context context) {
        // The channel comes from the tv.vellalio.gi helper, and the last argument, the push
        // secret, is passed as an empty string.
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", tv.vellalio.gi.core.util.AppUtils.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static int getStatusBarHeight(Context context) {
        return tv.vellalio.gi.core.util.AppUtils.getStatusBarHeight(context);
    }

    public static void openTaoBao(Context context, String url) {
        tv.vellalio.gi.core.util.AppUtils.openTaoBao(context, url);
    }

    /** 广告开关，1为开启 */
    public static int getAdFlag(Context context) {
        return tv.vellalio.gi.core.util.AppUtils.getAdMode(context);
    }

    public static void log(String msg) {
        tv.vellalio.gi.core.util.AppUtils.log(msg);
    }
}
