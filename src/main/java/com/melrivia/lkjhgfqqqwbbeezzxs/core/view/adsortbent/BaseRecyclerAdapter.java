/*
 * Adapter that shows a prepared list of views by passing them straight to GroupAdapter.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.view.adsortbent;

import android.view.View;

import com.uis.groupadapter.GroupAdapter;

import java.util.List;

/**
 * 条目即视图的列表适配器
 */
public class BaseRecyclerAdapter extends GroupAdapter {

    public BaseRecyclerAdapter(List<View> views) {
        super(views);
    }
}
