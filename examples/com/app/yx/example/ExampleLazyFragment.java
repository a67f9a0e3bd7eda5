/*
 * Counts how often BaseLazyLoadFragment calls lazyLoad: loads starts at 0 and grows by one per
 * call.
 */
package com.app.yx.example;

import com.app.yx.core.R;
import com.app.yx.core.base.BaseLazyLoadFragment;

/** A fragment on BaseLazyLoadFragment: counts its loads. */
public class ExampleLazyFragment extends BaseLazyLoadFragment {

    public int loads;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    protected void lazyLoad() {
        loads++;
    }
}
