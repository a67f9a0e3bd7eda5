/*
 * Records which BaseActivity hooks run and in what order: initViews appends "views " and loadData
 * appends "data", so after both, order reads "views data".
 */
package com.obdero.androidesk.example;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.obdero.androidesk.core.R;
import com.obdero.androidesk.core.base.BaseActivity;

/** A screen on BaseActivity. */
public class ExampleActivity extends BaseActivity {

    @BindView(R.id.html_title)
    TextView title;

    public String order = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    protected void initViews() {
        order += "views ";
        title.setText("O");
    }

    @Override
    protected View getHeaderView() {
        // Hands BaseActivity the bound title view as its header; it is null before binding.
        return title;
    }

    @Override
    protected void loadData() {
        order += "data";
    }
}
