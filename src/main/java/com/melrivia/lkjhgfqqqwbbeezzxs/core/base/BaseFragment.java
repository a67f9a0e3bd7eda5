/*
 * Adds screen-derived sizes and empty hooks to the shared base fragment. Sizes are computed in
 * onAttach from the first value of getScreenSize, and baseSize is one eighth of fullWidth.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import tv.vellalio.gi.core.util.AppUtils;

/**
 * 基础fragment类：沿用 tv.vellalio.gi.core 的 BaseFragment（unbinder、getLayoutId、initData），另有尺寸与 initView/initAdapter
 */
public abstract class BaseFragment extends tv.vellalio.gi.core.base.BaseFragment {

    /** 图标等的基准尺寸（px） */
    public int baseSize;

    /** 屏幕宽度（px） */
    public int fullWidth;

    /** 广告在外层列表中的位置 */
    public int advertPosition = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // 子类可能自己实现 onCreateView，尺寸须在它之前算好
        fullWidth = (int) AppUtils.getScreenSize(context)[0];
        // Uses integer division: a screen 1080 px wide gives baseSize 135, and any remainder is
        // dropped.
        baseSize = fullWidth / 8;
    }

    protected void initView() {
    }

    protected void initAdapter() {
    }

    protected View findView(View parent, int id) {
        return parent.findViewById(id);
    }
}
