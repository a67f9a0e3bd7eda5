/*
 * Turns the light status bar flag on or off while leaving every other system UI flag on the decor
 * view unchanged.
 */
package tv.vellalio.gi.core.statusbar;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏文字颜色：light 为浅色状态栏（深色文字）
 */
public class WindowFlagHelper {

    public static void setFlag(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
