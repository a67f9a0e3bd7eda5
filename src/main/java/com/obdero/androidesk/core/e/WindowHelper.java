/*
 * Makes the status bar transparent by delegating to the shared StatusBarHelper.apply.
 */
package com.obdero.androidesk.core.e;

import android.app.Activity;

import tv.vellalio.gi.core.statusbar.StatusBarHelper;

/**
 * 透明状态栏（同 tv.vellalio.gi.core 的 StatusBarHelper）
 */
public class WindowHelper {

    public static void setTransparent(Activity activity) {
        StatusBarHelper.apply(activity);
    }
}
