/*
 * Binds each MyServItem to a grid cell built from the given layout, which must contain serv_name
 * and serv_dot views.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.center;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrivia.lkjhgfqqqwbbeezzxs.R;

import java.util.List;

/**
 * “我的服务”格子：名称与红点
 */
public class MyServAdapter extends BaseQuickAdapter<MyServItem, BaseViewHolder> {

    public MyServAdapter(int layoutResId, List<MyServItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyServItem item) {
        holder.setText(R.id.serv_name, item.getName());
        // setGone with true hides the dot as GONE, so it shows only when isShowDot is true.
        holder.setGone(R.id.serv_dot, !item.isShowDot());
    }
}
