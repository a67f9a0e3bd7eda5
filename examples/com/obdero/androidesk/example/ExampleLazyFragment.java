/*
 * Counts how often BaseLazyLoadFragment calls loadData, starting from 0, and gives the base class
 * the html_title view as its header.
 */
package com.obdero.androidesk.example;

import android.view.View;

import com.obdero.androidesk.core.R;
import com.obdero.androidesk.core.base.BaseLazyLoadFragment;

/** A fragment on BaseLazyLoadFragment: counts its loads. */
public class ExampleLazyFragment extends BaseLazyLoadFragment {

    public int loads;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    protected View getHeaderView() {
        // getView is null before the fragment's view is created, so this works only once the view
        // exists.
        return getView().findViewById(R.id.html_title);
    }

    @Override
    protected void loadData() {
        loads++;
    }
}
