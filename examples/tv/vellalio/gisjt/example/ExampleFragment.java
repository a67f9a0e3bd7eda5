/*
 * Records which BaseFragment hooks run and in what order: initViews appends "views " and initData
 * appends "data", so order reads "views data" after both.
 */
package tv.vellalio.gisjt.example;

import android.widget.TextView;

import butterknife.BindView;
import tv.vellalio.gisjt.core.R;
import tv.vellalio.gisjt.core.base.BaseFragment;

/** A fragment on BaseFragment. */
public class ExampleFragment extends BaseFragment {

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
    title.setText("fragment");
  }

  @Override
  protected void initData() {
    order += "data";
  }
}
