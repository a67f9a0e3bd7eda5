package com.AlneVex.qqr.example;

import com.AlneVex.qqr.core.model.AdItem;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/** A list row: a text, or an express ad. */
public class ExampleItem extends AdItem {

    public final String text;

    public ExampleItem(String text, TTNativeExpressAd ad) {
        this.text = text;
        setExpressAd(ad);
    }
}
