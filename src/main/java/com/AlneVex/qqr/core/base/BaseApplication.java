/*
 * Keeps the application context and the screen height in static fields filled in onCreate, so
 * other code can read them through static getters.
 */
package com.AlneVex.qqr.core.base;

import android.app.Application;
import android.content.Context;

import tv.vellalio.gi.core.util.AppUtils;

/**
 * 自定义Application：保存应用上下文和屏幕尺寸
 */
public class BaseApplication extends Application {

    private static Context instance;

    private static int screenHeight;

    public static Context getInstance() {
        return instance;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 读取屏幕尺寸
     */
    public static void initScreenInfo() {
        // Index 1 of the size array is the height, and the cast drops any fraction. It reads
        // instance, so a call before onCreate passes null.
        screenHeight = (int) AppUtils.getScreenSize(instance)[1];
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initScreenInfo, which reads instance.
        instance = getApplicationContext();
        initScreenInfo();
    }
}
