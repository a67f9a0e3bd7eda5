package com.obdero.androidesk.core.base;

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
import com.obdero.androidesk.core.f.DeviceUtils;

/**
 * Common implementation for Application Fragment.
 *
 */

public abstract class BaseLazyLoadFragment extends RxFragment {

    /**
     * View for binder
     */
    private View rootView;
    /**
     * Whether the view has been created
     */
    private boolean isViewCreated;

    public BaseLazyLoadFragment() {
        // Hides the header near the top of a list and shows it further down
        scrollListener = new RecyclerView.OnScrollListener() {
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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        try {
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), parent, false);
            }
            //Bind layout
            unbinder = ButterKnife.bind(this, rootView);
            //Init device config
            initMetrics();

            ViewGroup parentView = (ViewGroup) rootView.getParent();
            if (parentView != null) {
                parentView.removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        // 初始化的时候去加载数据
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        try {
            if (isVisible() || getUserVisibleHint()) {
                //fragment可见时才去加载数据
                if (isViewCreated && !hasLoaded) {
                    DeviceUtils.log("------------lazyload");
                    loadData();
                    hasLoaded = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第一次是否加载数据
     */
    private boolean hasLoaded;


    /**
     * Layout loader for Fragment
     *
     * @return Layout ID
     */
    protected abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Callback after onResume
     */
    protected void onFragmentResume() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
    }

    /**
     * Do nothing here by default.
     * You should override this method and return the header view of each activity which has a header
     */
    protected View getHeaderView() {
        return null;
    }

    /**
     * Hide header
     */
    protected void hideHeader() {
        if (getHeaderView() != null) {
            getHeaderView().setVisibility(View.GONE);
        }
    }

    /**
     * Show header
     */
    protected void showHeader() {
        if (getHeaderView() != null) {
            getHeaderView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Do you need load data after views are initialized?
     * Override this function if you need load data. e.g. from internet
     */
    @UiThread
    protected void loadData() {

    }

    /**
     * 解绑
     */
    public Unbinder unbinder;

    /**
     * The height of device screen
     */
    public int screenHeight;

    /**
     * Get device metrics
     */
    private void initMetrics() {
        //Get the config of device screen
        BaseApplication.getScreenWidth();
        screenHeight = BaseApplication.getScreenHeight();
        DeviceUtils.getTopPadding(getContext());
        DeviceUtils.getBottomPadding(getContext());
    }


    private int scrollOffset;

    /**
     * Add it to the list that scrolls under the header
     */
    protected RecyclerView.OnScrollListener scrollListener;
}
