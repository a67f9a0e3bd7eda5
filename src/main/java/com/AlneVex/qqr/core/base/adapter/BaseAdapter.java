/*
 * List adapter built on the quick-adapter library with BaseVH holders; it passes layout id 0 and
 * its convert binds nothing.
 */
package com.AlneVex.qqr.core.base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;

public class BaseAdapter<T> extends BaseQuickAdapter<T, BaseVH> implements Serializable {
    @Override
    protected void convert(BaseVH baseVH, T t) {
    }

    protected BaseAdapter() {
        super(0);
    }
}
