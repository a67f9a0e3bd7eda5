/*
 * Generic quick adapter whose convert does nothing, so subclasses supply the row binding.
 */
package com.app.yx.core.base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;

/**
 * 通用适配器
 */
public class BaseAdapter<T> extends BaseQuickAdapter<T, BaseVH> implements Serializable {
    protected BaseAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseVH helper, T item) {

    }
}
