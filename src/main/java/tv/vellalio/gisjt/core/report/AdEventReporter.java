package tv.vellalio.gisjt.core.report;

import android.content.Context;

/**
 * 广告事件统计（友盟），同 tv.vellalio.gi.core 的 AdEventReporter
 */
public class AdEventReporter {

  /**
   * @param adType 广告类型
   * @param action 0 展示，1 点击
   */
  public static void report(Context context, int adType, int action) {
    tv.vellalio.gi.core.report.AdEventReporter.reportEvent(context, adType, action);
  }
}
