/*
 * Small UI helpers: toasts on the application context, install and ad-mode checks passed through
 * to AppUtils, opening an app store page, and money-style formatting.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import tv.vellalio.gi.core.base.BaseApplication;
import tv.vellalio.gi.core.util.AppUtils;

/**
 * 界面相关的小工具
 */
public class ViewUtil {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppUtils.isInstalled(context, packageName);
    }

    /** 在应用市场打开应用详情，没有应用市场时提示去搜索 name */
    public static void openMarket(Context context, String name, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Needed because context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("请在应用市场搜索" + name);
        }
    }

    /** 广告开关，1 为开 */
    public static int getAdvertSwitch(Context context) {
        return AppUtils.getAdMode(context);
    }

    /** 积分（分）显示为元 */
    public static String formatPoints(long points) {
        // Divides as a double, so 1234 shows as 12.34 and 100 as 1.0, with no fixed two decimals.
        return String.valueOf(points / 100.0);
    }
}
