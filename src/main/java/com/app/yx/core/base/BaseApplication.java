/*
 * Keeps the application context and the screen width and height in static fields set in onCreate,
 * read back through static getters.
 */
package com.app.yx.core.base;

import android.app.Application;
import android.content.Context;

import tv.vellalio.gi.core.util.AppUtils;

/**
 * 自定义Application：保存应用上下文和屏幕尺寸
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static Context appContext;

    private static int screenWidth;

    private static int screenHeight;

    public static Context getAppContext() {
        return appContext;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // getScreenSize returns a float pair, width at index 0 and height at index 1. The casts
        // drop any fraction, e.g. 1080.0 becomes 1080.
        float[] size = AppUtils.getScreenSize(appContext);
        screenWidth = (int) size[0];
        screenHeight = (int) size[1];
    }
}
