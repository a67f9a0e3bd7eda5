/*
 * Base fragment that inflates its layout once, reuses it when the view is recreated, and holds
 * back a subclass's first data load until the fragment is both prepared and visible.
 * onActivityCreated marks it prepared and setUserVisibleHint checks visibility again; the first
 * call that finds both conditions met triggers lazyLoad. A RecyclerView scroll listener, which
 * subclasses attach themselves, tracks total vertical scroll and shows or hides an optional
 * content view.
 */
package com.app.yx.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.yx.core.f.CommonUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 懒加载fragment基类
 */
public abstract class BaseLazyLoadFragment extends RxFragment {
    /**
     * Set in onActivityCreated; isLoaded is never reset, so lazyLoad runs at most once
     * successfully per fragment instance.
     */
    private boolean isPrepared;
    private boolean isLoaded;
    /**
     * Fragment的Layout布局视图
     */
    private View rootView;
    public Unbinder unbinder;
    public int screenHeight;


    @LayoutRes
    protected abstract int getLayoutId();


    private void initApp() {
        BaseApplication.getScreenWidth();
        // The screen height is stored for the scroll listener's threshold; it stays 0 until
        // onCreateView has run.
        this.screenHeight = BaseApplication.getScreenHeight();
        CommonUtils.initDeviceInfo(getContext());
        CommonUtils.initNavigationBar(getContext());

    }

    @UiThread
    protected void lazyLoad() {
    }

    protected void onFragmentResume() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            if (this.rootView == null) {
                //防止多次调用时，不必重新创建
                this.rootView = inflater.inflate(getLayoutId(), container, false);
            }

            // bind view
            this.unbinder = ButterKnife.bind(this, rootView);

            initApp();

            //缓存的newView需要判断是否已经被加过parent,
            //如果有parent需要从parent删除,要不然会发生这个newView已经有parent的错误
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If inflation throws, the exception is printed and null is returned, which leaves the
        // fragment without a view.
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
    }

    private void tryLazyLoad() {
        try {
            // For example, a fragment in a pager becomes prepared at onActivityCreated but loads
            // only when setUserVisibleHint(true) arrives. An exception thrown by lazyLoad is
            // printed and leaves isLoaded false, so a later call tries again.
            if ((isVisible() || getUserVisibleHint()) && isPrepared && !isLoaded) {
                CommonUtils.log("------------lazyload");
                lazyLoad();
                isLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int scrollDistance = 0;

    protected RecyclerView.OnScrollListener scrollListener;

    public BaseLazyLoadFragment() {
        // 滚动监听，由子类加到列表上
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Re-evaluated on every scroll state change: with screenHeight 1920, a total
                // scroll of 3000 keeps the content hidden, while 4000 (at least 3840) shows it. dy
                // is signed, so scrolling back up lowers the total.
                if (scrollDistance < screenHeight * 2) {
                    hideContent();
                } else {
                    showContent();
                }

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollDistance += dy;
                super.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    /**
     * Returns null by default, which makes showContent and hideContent do nothing until a subclass
     * returns a view.
     */
    protected View getContentView() {
        return null;
    }

    protected void showContent() {
        if (getContentView() != null) {
            getContentView().setVisibility(View.VISIBLE);
        }
    }

    protected void hideContent() {
        if (getContentView() != null) {
            getContentView().setVisibility(View.GONE);
        }
    }
}
