/*
 * Multi-type list adapter whose items can carry a ready express ad. convert sends view type 0 to
 * convertContent and type 1 to convertAd, and ignores any other type. convertAd stores the row's
 * ad container in a shared field, offers it to onAdLayoutBound, and asks CsjAdManager to show the
 * item's ad. The listener then swaps the rendered ad view into whichever container was stored most
 * recently.
 */
package com.AlneVex.qqr.core.base.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.AlneVex.qqr.core.R;
import com.AlneVex.qqr.core.adv.csj.AdListener;
import com.AlneVex.qqr.core.adv.csj.CsjAdManager;
import com.AlneVex.qqr.core.model.AdItem;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.io.Serializable;

public abstract class BaseMultiAdapter<T extends AdItem> extends BaseMultiItemQuickAdapter<T, BaseVH> implements Serializable {


    @Override
    protected void convert(BaseVH helper, T item) {
        switch (helper.getItemViewType()) {
            case 0:
                convertContent(helper, item);
                break;
            case 1:
                convertAd(helper, item);
                break;
        }
    }

    protected void convertAd(BaseVH helper, AdItem item) {
        // Overwritten on every ad row, so the listener below always targets the last bound ad
        // container.
        advLayout = helper.getView(R.id.list_adv_msg_layout);
        onAdLayoutBound(advLayout);
        TTNativeExpressAd mTTAd = item.getExpressAd();
        // Rows whose item has no express ad keep the container as bound, with nothing shown.
        if (mTTAd != null) {
            CsjAdManager.getInstance(activity).showExpressAd(mTTAd, adListener);
        }
    }

    protected void convertContent(BaseVH helper, T item) {

    }

    private RelativeLayout advLayout;

    protected void onAdLayoutBound(View layout) {

    }

    private AdListener adListener = adView -> {
        // Clearing first keeps a recycled container from stacking an old ad under the new one.
        advLayout.removeAllViews();
        advLayout.addView(adView);
    };

    private Activity activity;

}
