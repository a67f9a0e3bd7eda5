/*
 * Base class with empty ad callbacks, so a listener overrides only the events it needs.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.advert;

import android.view.View;

/**
 * 广告回调，按需重写
 */
public class AdvertListenerEx {

    /** 广告视图已渲染好 */
    public void onAdLoaded(View adView) {
    }

    public void onAdClosed() {
    }
}
