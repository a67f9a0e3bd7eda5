/*
 * Records which BaseActivity hooks run and in what order: initViews appends "views " and initData
 * appends "data", giving "views data" after both.
 */
package tv.vellalio.gi.example;

import android.widget.TextView;

import butterknife.BindView;
import tv.vellalio.gi.core.R;
import tv.vellalio.gi.core.base.BaseActivity;

/** A screen on BaseActivity. */
public class ExampleActivity extends BaseActivity {

    /**
     * Public so a caller can read the "G" set in initViews.
     */
    @BindView(R.id.html_title)
    public TextView title;

    public String order = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    protected void initViews() {
        order += "views ";
        title.setText("G");
    }

    @Override
    protected void initData() {
        order += "data";
    }
}
