/*
 * Stores ints in one private SharedPreferences file named core_prefs. Reads fall back to 0 unless
 * a default is given. put uses apply, so the value is visible to reads at once but is written to
 * disk later.
 */
package tv.vellalio.gi.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（SharedPreferences）
 */
public class PrefsHelper {

    private static final String NAME = "core_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
