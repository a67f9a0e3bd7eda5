/*
 * Fragment base whose onCreateView inflates getLayoutId, binds ButterKnife to the root, reads
 * screen height, then calls initViews and initData, building a new root on each call. It carries
 * the same scroll-driven header toggle as BaseActivity, based on screenHeight. It forwards
 * onResume to onPageResumed and releases the binding in onDestroy.
 */
package tv.vellalio.gisjt.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;

import tv.vellalio.gisjt.core.util.DeviceHelper;

public abstract class BaseFragment extends RxFragment {

  private View rootView;
  public int screenHeight;

  /**
   * Only screenHeight is kept; the other calls' return values are discarded.
   */
  protected void initMetrics() {
    BaseApplication.getScreenWidth();
    screenHeight = BaseApplication.getScreenHeight();
    DeviceHelper.getStatusBarHeight(getContext());
    DeviceHelper.getNavigationBarHeight(getContext());
  }

  private int scrollOffset;
  protected RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
      // screenHeight is 0 until initMetrics has run, which makes the threshold 0 and shows the
      // header on any state change.
      if (scrollOffset < screenHeight * 2) {
        hideHeader();
      } else {
        showHeader();
      }
      super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
      scrollOffset += dy;
      super.onScrolled(recyclerView, dx, dy);
    }
  };

  /**
   * Header View
   *
   * @return View
   */
  protected View getHeaderView() {
    return null;
  }

  protected void hideHeader() {
    if (getHeaderView() != null) {
      getHeaderView().setVisibility(View.GONE);
    }
  }

  protected void showHeader() {
    if (getHeaderView() != null) {
      getHeaderView().setVisibility(View.VISIBLE);
    }
  }

  public Unbinder unbinder;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(getLayoutId(), container, false);
    // The Unbinder is kept so that onDestroy can release the bound views.
    unbinder = ButterKnife.bind(this, rootView);
    initMetrics();
    initViews();
    initData();
    return rootView;
  }

  /**
   * Will be called in onCreateView() after initMetrics()
   */
  protected void initViews() {
  }

  /**
   * Will be called in onCreateView() after initViews()
   */
  protected void initData() {
  }

  protected void onPageResumed() {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check covers a fragment destroyed before onCreateView ever ran.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    onPageResumed();
  }

  protected abstract int getLayoutId();
}
