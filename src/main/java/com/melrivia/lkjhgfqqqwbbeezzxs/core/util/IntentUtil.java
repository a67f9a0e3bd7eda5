/*
 * Starts another installed app through its launch intent. When the package has no launch intent,
 * the call does nothing and shows no message.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 页面跳转
 */
public class IntentUtil {

    /** 打开已安装的应用，extra 随 "extra" 带过去 */
    public static void launchApp(Activity activity, String packageName, String extra) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return;
        intent.putExtra("extra", extra);
        activity.startActivity(intent);
    }
}
