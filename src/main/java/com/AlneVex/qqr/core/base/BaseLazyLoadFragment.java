/*
 * Base fragment that inflates its layout once and returns the same root view each time the view is
 * recreated, binding ButterKnife on each creation. lazyLoad runs at most once, on the first call
 * from onActivityCreated or setUserVisibleHint that finds the fragment visible or hinted visible
 * after the activity exists. Subclasses can attach scrollListener to a RecyclerView so the view
 * returned by getLazyView hides or shows depending on how far the list has scrolled.
 */
package com.AlneVex.qqr.core.base;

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

import com.AlneVex.qqr.core.util.AppUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 懒加载fragment
 *
 */
public abstract class BaseLazyLoadFragment extends RxFragment {

    private View rootView;

    /**
     * Guards against setUserVisibleHint arriving before the activity exists.
     */
    private boolean dataReady; // 在onActivityCreated中设置为true，并尝试调用懒加载

    private  boolean lazyLoaded; //只执行一次懒加载的标志

    //根据滚动距离显示或隐藏的view
    protected View getLazyView() {
        // The default null makes hideLazyView and showLazyView do nothing.
        return null;
    }

    public int screenHeight;

    private int scrollOffset;

    protected void hideLazyView() {
        if (getLazyView() != null) {
            getLazyView().setVisibility(View.GONE);
        }

    }

    protected void showLazyView() {
        if (getLazyView() != null) {
            getLazyView().setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The root view is inflated only on the first call and cached, so the views and their
            // state survive a view rebuild.
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), container, false);
            }
            unbinder = ButterKnife.bind(this, rootView);
            initDependencies();
            // A reused root may still be attached to its old container, and a view can have only
            // one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * 初始化屏幕参数和统计
     */
    private void initDependencies() {
        BaseApplication.initScreenInfo();
        screenHeight = BaseApplication.getScreenHeight();
        AppUtils.initScreenParams(getContext());
        AppUtils.initStatistics(getContext());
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
        onVisible();
    }

    /**
     * 每次回到fragment时执行这个方法
     */
    protected void onVisible() {

    }

    @UiThread
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataReady = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        try {
            // Example in a pager: setUserVisibleHint(true) may arrive first while dataReady is
            // false, so nothing runs; onActivityCreated then sets dataReady and this retry loads.
            if ((isVisible() || getUserVisibleHint()) && dataReady && !lazyLoaded) {
                AppUtils.log("------------lazyload");
                lazyLoad();
                // Set only after lazyLoad returns, so if lazyLoad throws, the flag stays false and
                // the next trigger tries again.
                lazyLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract int getLayoutId();

    public Unbinder unbinder;

    protected RecyclerView.OnScrollListener scrollListener =   new RecyclerView.OnScrollListener(){

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // The check runs only when the scroll state changes. With screenHeight 1920 the view
            // stays hidden until the net scroll reaches 3840 px.
            if (scrollOffset < screenHeight * 2) {
                hideLazyView();
            } else {
                showLazyView();
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // dy is negative when scrolling back, so this holds the net distance from the list's
            // start.
            scrollOffset += dy;
            super.onScrolled(recyclerView, dx, dy);
        }
    };
}
