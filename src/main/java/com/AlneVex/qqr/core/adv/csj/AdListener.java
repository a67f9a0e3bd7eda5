/*
 * CsjAdManager calls onAdRendered with the ad's view after a successful render.
 */
package com.AlneVex.qqr.core.adv.csj;

import android.view.View;

/**
 * 穿山甲模板广告渲染完成，拿到广告view
 */
public interface AdListener {

    void onAdRendered(View adView);
}
