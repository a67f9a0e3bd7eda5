/*
 * Passes the light status bar choice for the activity straight on to WindowFlagHelper.setFlag.
 */
package tv.vellalio.gisjt.core.ui;

import android.app.Activity;

import tv.vellalio.gi.core.statusbar.WindowFlagHelper;

/**
 * 状态栏文字颜色：light 为浅色状态栏（深色文字）
 */
public class StatusBarHelper {

  public static void setLightStatusBar(Activity activity, boolean light) {
    WindowFlagHelper.setFlag(activity, light);
  }
}
