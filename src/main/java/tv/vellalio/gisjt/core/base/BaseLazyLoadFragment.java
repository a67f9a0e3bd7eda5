/*
 * Fragment base that defers a subclass's one-time lazyLoad until the fragment sits in a created
 * activity and is visible. onActivityCreated and setUserVisibleHint each call loadIfVisible, which
 * runs lazyLoad once and then sets hasLoaded. The root view is inflated once and reused across
 * onCreateView calls after being detached from any old parent. Header toggling on scroll works as
 * in BaseFragment.
 */
package tv.vellalio.gisjt.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;

import tv.vellalio.gisjt.core.util.DeviceHelper;

/**
 * 懒加载Fragment：只在页面可见且Activity已创建后加载一次
 */
public abstract class BaseLazyLoadFragment extends RxFragment {

  private View rootView;
  public int screenHeight;

  private void initMetrics() {
    BaseApplication.getScreenWidth();
    screenHeight = BaseApplication.getScreenHeight();
    DeviceHelper.getStatusBarHeight(getContext());
    DeviceHelper.getNavigationBarHeight(getContext());
  }

  private int scrollOffset;
  protected RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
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

  protected abstract int getLayoutId();

  public Unbinder unbinder;
  /**
   * Set only in onActivityCreated; setUserVisibleHint can arrive before that, and the load must
   * wait for it.
   */
  private boolean isActivityCreated;
  /**
   * Never reset, so lazyLoad runs at most once per fragment instance even when the view is
   * recreated.
   */
  private boolean hasLoaded;

  private void loadIfVisible() {
    try {
      // Either isVisible or the user-visible hint counts as visible. hasLoaded is set only after
      // lazyLoad returns, so if lazyLoad throws, the exception is printed and a later trigger
      // tries again.
      if ((isVisible() || getUserVisibleHint()) && isActivityCreated && !hasLoaded) {
        DeviceHelper.log("------------lazyload");
        lazyLoad();
        hasLoaded = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void onPageResumed() {

  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    isActivityCreated = true;
    loadIfVisible();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    loadIfVisible();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    try {
      // Reusing the root keeps its view state when the fragment's view is created again.
      if (rootView == null) {
        rootView = inflater.inflate(getLayoutId(), container, false);
      }
      // Binds on every call, because the reused root is bound again for this view lifecycle.
      unbinder = ButterKnife.bind(this, rootView);
      initMetrics();
      ViewGroup parent = (ViewGroup) rootView.getParent(); //返回在层次结构中定义的父级
      // A reused root can still be attached to its previous container. Detaching it avoids the
      // IllegalStateException thrown when a view that already has a parent is added again.
      if (parent != null) {
        parent.removeView(rootView);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return rootView;
  }

  @UiThread
  protected void lazyLoad() {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    onPageResumed();
  }
}
