/*
 * Stores ints like the core helper but in its own file, gisjt_prefs, so keys written here are not
 * seen by reads through the core PrefsHelper and the reverse. Missing keys read as 0, and writes
 * use apply.
 */
package tv.vellalio.gisjt.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（SharedPreferences），本库自己的文件
 */
public class PrefsHelper {

  private static final String NAME = "gisjt_prefs";

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
  }

  public static int get(Context context, String key) {
    return prefs(context).getInt(key, 0);
  }

  public static void put(Context context, String key, int value) {
    prefs(context).edit().putInt(key, value).apply();
  }
}
