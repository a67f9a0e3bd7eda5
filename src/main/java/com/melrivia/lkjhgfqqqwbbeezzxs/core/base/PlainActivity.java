/*
 * Placeholder screen that binds one text view and fills it with the activity title. Subclasses can
 * override initViews and use the protected text field to show more.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.base;

import android.widget.TextView;

import butterknife.BindView;

import com.melrivia.lkjhgfqqqwbbeezzxs.R;

/**
 * 只显示标题（清单里的 label）的页面
 */
public class PlainActivity extends BaseActivity {

    @BindView(R.id.plain_text)
    protected TextView text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initViews() {
        text.setText(getTitle());
    }
}
