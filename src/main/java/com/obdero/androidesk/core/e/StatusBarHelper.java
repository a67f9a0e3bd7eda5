/*
 * Switches the status bar text between dark and light by forwarding to WindowFlagHelper, where
 * true sets the light-status-bar flag.
 */
package com.obdero.androidesk.core.e;

import android.app.Activity;

import tv.vellalio.gi.core.statusbar.WindowFlagHelper;

/**
 * 状态栏文字颜色：dark 为深色文字（即浅色状态栏）
 */
public class StatusBarHelper {

    public static void setDarkMode(Activity activity, boolean dark) {
        WindowFlagHelper.setFlag(activity, dark);
    }
}
