/*
 * Renders an express ad and passes its view to an AdListener. The interaction listener is set on
 * the ad before render is called, so the success callback is in place when rendering starts. Of
 * the four callbacks, only onRenderSuccess reaches the AdListener.
 */
package com.AlneVex.qqr.core.adv.csj;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 穿山甲模板广告
 */
public class CsjAdManager {

    /**
     * Created eagerly when the class loads.
     */
    private static final CsjAdManager INSTANCE = new CsjAdManager();

    /**
     * Every call returns that same object, whatever Activity is passed.
     */
    public static CsjAdManager getInstance(Activity activity) {
        return INSTANCE;
    }

    /**
     * 渲染模板广告，成功后把广告view交给listener
     */
    public void showExpressAd(TTNativeExpressAd ad, AdListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                listener.onAdRendered(view);
            }
        });
        ad.render();
    }
}
