/*
 * Row model for multi-type lists. The row type follows from whether the item holds an express ad,
 * so setting or clearing the ad switches the row type.
 */
package com.AlneVex.qqr.core.model;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 列表项：带广告时为广告项（类型1），否则为普通项（类型0）
 */
public class AdItem implements MultiItemEntity {

    private TTNativeExpressAd expressAd;

    public TTNativeExpressAd getExpressAd() {
        return expressAd;
    }

    public void setExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    @Override
    public int getItemType() {
        return expressAd != null ? 1 : 0;
    }
}
