/*
 * Records which BaseActivity hooks run and in what order: initView appends "view " and initData
 * appends "data", giving "view data" after both.
 */
package tv.vellalio.gisjt.example;

import android.widget.TextView;

import butterknife.BindView;
import tv.vellalio.gisjt.core.R;
import tv.vellalio.gisjt.core.base.BaseActivity;

/** A screen on BaseActivity. */
public class ExampleActivity extends BaseActivity {

  @BindView(R.id.html_title)
  public TextView title;

  public String order = "";

  @Override
  protected int getLayoutId() {
    return R.layout.activity_html;
  }

  @Override
  protected void initView() {
    order += "view ";
    title.setText("J");
  }

  @Override
  protected void initData() {
    order += "data";
  }
}
