/*
 * Start screen on BaseActivity. initViews puts a MyFragment into main_container, and
 * updateMessageCount, overridden from the base class, shows the unread count in a badge.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melrivia.lkjhgfqqqwbbeezzxs.center.MyFragment;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.base.BaseActivity;

/**
 * 启动页：显示“我的”和未读消息数
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.main_badge)
    TextView badge;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // replace removes any fragment already in the container, and commit runs the change later,
        // not immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new MyFragment()).commit();
    }

    @Override
    public void updateMessageCount(int count) {
        badge.setText(String.valueOf(count));
        // GONE for 0 or below, so the badge takes no space: 3 shows "3", while 0 hides it.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
