/*
 * Counts how often BaseLazyLoadFragment calls initData: loads starts at 0 and grows by one per
 * call.
 */
package tv.vellalio.gi.example;

import tv.vellalio.gi.core.R;
import tv.vellalio.gi.core.base.BaseLazyLoadFragment;

/** A fragment on BaseLazyLoadFragment: counts its loads. */
public class ExampleLazyFragment extends BaseLazyLoadFragment {

    public int loads;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    protected void initData() {
        loads++;
    }
}
