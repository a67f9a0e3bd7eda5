/*
 * Records one analytics event named my_click using the application context, so it can be called
 * without an activity.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.statistics;

import com.umeng.analytics.MobclickAgent;

import tv.vellalio.gi.core.base.BaseApplication;

/**
 * “我的”页面点击统计（友盟），code 为标签
 */
public class StatisticsUtil {

    public static void onEvent(int code) {
        MobclickAgent.onEvent(BaseApplication.getAppContext(), "my_click", String.valueOf(code));
    }
}
