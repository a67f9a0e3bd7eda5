/*
 * Records one analytics event named app_jump, with the type number sent as its string label.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.statistics;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 跳转其他应用的统计（友盟），type 为标签
 */
public class StatisticsHelper {

    public static void report(Activity activity, int type) {
        MobclickAgent.onEvent(activity, "app_jump", String.valueOf(type));
    }
}
