/*
 * Hands window setup for the activity to the core library's StatusBarHelper.apply.
 */
package tv.vellalio.gisjt.core.ui;

import android.app.Activity;

import tv.vellalio.gi.core.statusbar.StatusBarHelper;

/**
 * 透明状态栏，内容延伸到状态栏下
 */
public class WindowHelper {

  public static void setupWindow(Activity activity) {
    StatusBarHelper.apply(activity);
  }
}
