/*
 * Hands the light flag straight to WindowFlagHelper.setFlag in the tv.vellalio.gi core package.
 */
package com.app.yx.core.e;

import android.app.Activity;

import tv.vellalio.gi.core.statusbar.WindowFlagHelper;

public class StatusBarUtils {

    /** light 为浅色状态栏（深色文字） */
    public static void setLightMode(Activity activity, boolean light) {
        WindowFlagHelper.setFlag(activity, light);
    }
}
