/*
 * Passes the activity to StatusBarHelper.apply in the tv.vellalio.gi core package.
 */
package com.app.yx.core.e;

import android.app.Activity;

import tv.vellalio.gi.core.statusbar.StatusBarHelper;

public class WindowUtils {

    /** 透明状态栏 */
    public static void setTransparent(Activity activity) {
        StatusBarHelper.apply(activity);
    }
}
