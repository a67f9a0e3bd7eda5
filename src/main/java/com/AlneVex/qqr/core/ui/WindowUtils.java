/*
 * Hands the light flag straight to WindowFlagHelper.setFlag in the tv.vellalio.gi core package.
 */
package com.AlneVex.qqr.core.ui;

import android.app.Activity;

import tv.vellalio.gi.core.statusbar.WindowFlagHelper;

public class WindowUtils {

    /** light 为浅色状态栏（深色文字） */
    public static void setStatusBarMode(Activity activity, boolean light) {
        WindowFlagHelper.setFlag(activity, light);
    }
}
