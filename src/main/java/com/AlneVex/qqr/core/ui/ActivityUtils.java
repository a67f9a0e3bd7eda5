/*
 * Passes the activity to StatusBarHelper.apply from the tv.vellalio.gi core package.
 */
package com.AlneVex.qqr.core.ui;

import android.app.Activity;

import tv.vellalio.gi.core.statusbar.StatusBarHelper;

public class ActivityUtils {

    /** 透明状态栏 */
    public static void setTransparentStatusBar(Activity activity) {
        StatusBarHelper.apply(activity);
    }
}
