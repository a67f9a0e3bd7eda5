/*
 * Counts how often BaseLazyLoadFragment calls lazyLoad: loads starts at 0 and grows by one per
 * call, so a caller can see how many loads ran.
 */
package com.AlneVex.qqr.example;

import com.AlneVex.qqr.core.R;
import com.AlneVex.qqr.core.base.BaseLazyLoadFragment;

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
