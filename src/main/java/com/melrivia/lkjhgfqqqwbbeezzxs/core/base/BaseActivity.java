package com.melrivia.lkjhgfqqqwbbeezzxs.core.base;

/**
 * 基础activity类：沿用 tv.vellalio.gi.core 的 BaseActivity（竖屏、getLayoutId、绑定、initViews/initData），另可显示消息数
 */
public abstract class BaseActivity extends tv.vellalio.gi.core.base.BaseActivity {

    /** 未读消息数，由显示它的页面重写 */
    public void updateMessageCount(int count) {
    }
}
