/*
 * Shows the screen title followed by the "type" extra, which reads 0 when the extra is absent.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.cmp;

import com.melrivia.lkjhgfqqqwbbeezzxs.core.base.PlainActivity;

/**
 * 订单列表，"type"：1 未入账，2 已入账，3 无效返利
 */
public class OrderListActivity extends PlainActivity {

    @Override
    protected void initViews() {
        text.setText(getTitle() + " " + getIntent().getIntExtra("type", 0));
    }
}
