/*
 * Loads express banner ads for one activity, and each getInstance call creates a new loader with
 * its own ad client. loadBanner requests ads for a slot chosen by type and logs load errors. Only
 * the first returned ad goes to the express-ad renderer, and the view it returns is sized before
 * it reaches the listener.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.advert;

import android.app.Activity;
import android.view.ViewGroup;

import com.AlneVex.qqr.core.adv.csj.CsjAdManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import tv.vellalio.gi.core.util.AppUtils;

/**
 * 穿山甲广告加载
 */
public class AdvertManager {

    /** 横幅广告位，按 type 取 */
    private static final String[] BANNER_CODE_IDS = {"my_banner"};

    private final Activity activity;

    private final TTAdNative adNative;

    private AdvertManager(Activity activity) {
        this.activity = activity;
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    /** 每个页面用自己的加载器 */
    public static AdvertManager getInstance(Activity activity) {
        return new AdvertManager(activity);
    }

    /** 加载 count 条横幅模板广告，渲染好的第一条按 width（px）宽、640×100 的比例交给 listener */
    public void loadBanner(int type, int count, int width, AdvertListenerEx listener) {
        // type indexes BANNER_CODE_IDS directly, so only 0 is valid; any other value throws
        // ArrayIndexOutOfBoundsException before a request is made.
        AdSlot slot = new AdSlot.Builder().setCodeId(BANNER_CODE_IDS[type]).setAdCount(count).build();
        adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AppUtils.log("banner " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result ends quietly and the listener is never called, the same
                // as on error.
                if (ads == null || ads.isEmpty()) return;
                CsjAdManager.getInstance(activity).showExpressAd(ads.get(0), view -> {
                    // The height keeps a 640:100 ratio using integer division: a width of 1080
                    // gives 1080*100/640 = 168, with 168.75 truncated.
                    view.setLayoutParams(new ViewGroup.LayoutParams(width, width * 100 / 640));
                    listener.onAdLoaded(view);
                });
            }
        });
    }
}
