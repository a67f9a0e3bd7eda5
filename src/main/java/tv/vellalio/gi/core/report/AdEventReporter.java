package tv.vellalio.gi.core.report;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 广告事件统计（友盟）
 */
public class AdEventReporter {

    /**
     * @param adType 广告类型
     * @param action 0 展示，1 点击
     */
    public static void reportEvent(Context context, int adType, int action) {
        MobclickAgent.onEvent(context, action == 0 ? "ad_show" : "ad_click", String.valueOf(adType));
    }
}
