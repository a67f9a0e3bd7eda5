/*
 * View holder type used by these adapters; it only passes the item view to BaseViewHolder.
 */
package com.AlneVex.qqr.core.base.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class BaseVH extends BaseViewHolder {
    public BaseVH(@NotNull View view) {
        super(view);
    }
}
