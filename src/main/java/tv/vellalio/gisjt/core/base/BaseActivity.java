/*
 * Base for portrait screens. onCreate fixes the orientation, runs beforeSetContentView, inflates
 * getLayoutId, styles the status bar, binds views with ButterKnife, reads screen metrics, then
 * calls initView and initData in that order. getResources resets any non-default font scale, so
 * text size does not follow the system setting. A shared scroll listener adds up RecyclerView
 * scrolling and hides or shows the subclass's header view when the scroll state changes.
 */
package tv.vellalio.gisjt.core.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import tv.vellalio.gisjt.core.ui.WindowHelper;
import tv.vellalio.gisjt.core.ui.StatusBarHelper;
import tv.vellalio.gisjt.core.util.DeviceHelper;

public abstract class BaseActivity extends RxAppCompatActivity {

  public int screenWidth, screenHeight;
  public int statusBarHeight, navigationBarHeight;

  /**
   * Set up screen width, height, statusBar's height, BottomBar height. Called in onCreate()
   */
  protected void initScreenMetrics() {
    // Width and height come from BaseApplication statics filled in its onCreate, so they read 0 if
    // that has not run.
    screenWidth = BaseApplication.getScreenWidth();
    screenHeight = BaseApplication.getScreenHeight();
    statusBarHeight = DeviceHelper.getStatusBarHeight(this);
    navigationBarHeight = DeviceHelper.getNavigationBarHeight(this);
  }

  public Resources getResources() {
    Resources res = super.getResources();
    // A scale such as 1.15 from a large-text setting makes this reset the shared configuration to
    // defaults, so fontScale goes back to 1 before the resources are returned.
    if (res.getConfiguration().fontScale != 1) {
      Configuration newConfig = new Configuration();
      newConfig.setToDefaults();//配置置为默认值
      res.updateConfiguration(newConfig, res.getDisplayMetrics());//重新构造res setting
    }
    return res;
  }

  protected void setupStatusBar() {
    WindowHelper.setupWindow(this);
    StatusBarHelper.setLightStatusBar(this, true);
  }

  /**
   * Will be called in onCreate() before setContentView()
   */
  protected void beforeSetContentView() {
  }

  /**
   * Will be called in onCreate() after initScreenMetrics()
   */
  protected void initView() {
  }

  /**
   * Will be called in onCreate() after initView()
   */
  protected void initData() {
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Calling getResources here runs its font-scale reset before the framework handles the new
    // configuration.
    if (newConfig.fontScale != 1) {
      //非默认值
      getResources();
    }
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  protected abstract int getLayoutId();

  /**
   * Sum of every dy seen by mScrollListener; it is never reset and is shared by every RecyclerView
   * the listener is attached to.
   */
  private int scrollOffset;
  protected RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
      // With screenHeight 1920, the header stays hidden until the summed offset reaches 3840 px.
      // The check only runs when the scroll state changes, not on every scrolled pixel.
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

  /**
   * getHeaderView returns null unless overridden, so hideHeader and showHeader do nothing by
   * default.
   */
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

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    beforeSetContentView();
    setContentView(getLayoutId());
    setupStatusBar();
    // Binding must follow setContentView, because the views it looks up only exist after
    // inflation.
    ButterKnife.bind(this);
    // Metrics are read before initView so that subclass setup can use screenHeight and the bar
    // heights.
    initScreenMetrics();
    initView();
    initData();
  }
}
