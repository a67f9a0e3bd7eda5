/*
 * Renders a mixed list in which each item's view type picks how the row is drawn. Type 0 goes to
 * convertNormal, type 1 goes to convertAdv, and other types render nothing. An ad row looks up its
 * container, lets subclasses adjust it, then has the item's express ad shown. The listener then
 * replaces the container's contents with the rendered ad view.
 */
package com.app.yx.core.base.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.yx.core.R;
import com.AlneVex.qqr.core.adv.csj.AdListener;
import com.AlneVex.qqr.core.model.AdItem;
import com.AlneVex.qqr.core.adv.csj.CsjAdManager;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.io.Serializable;

/**
 * 多类型Adapter适配
 */
public abstract class BaseMultiAdapter<T extends AdItem> extends BaseMultiItemQuickAdapter<T, BaseVH> implements Serializable {
    private RelativeLayout advLayout;
    /**
     * Reads advLayout at the moment the ad renders, so it fills the container of the most recently
     * bound ad row.
     */
    private AdListener adListener = adView -> {
        advLayout.removeAllViews();
        advLayout.addView(adView);
    };
    private Activity activity;


    @Override
    protected void convert(BaseVH helper, T item) {
        switch (helper.getItemViewType()) {
            case 0://普通item
                convertNormal(helper, item);
                break;
            case 1://广告
                convertAdv(helper, item);
                break;

        }
    }

    /**
     * 广告item
     */
    protected void convertAdv(BaseVH helper, AdItem item) {
        advLayout = helper.getView(R.id.list_adv_msg_layout);

        onAdvLayoutReady(advLayout);

        TTNativeExpressAd ad = item.getExpressAd();
        if (ad != null) {
            CsjAdManager.getInstance(activity).showExpressAd(ad, adListener);
        }
    }

    protected void onAdvLayoutReady(View layout) {

    }

    protected void convertNormal(BaseVH helper, T item) {

    }


}
