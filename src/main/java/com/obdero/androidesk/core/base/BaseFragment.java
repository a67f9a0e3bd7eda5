package com.obdero.androidesk.core.base;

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
import com.obdero.androidesk.core.f.DeviceUtils;

/**
 * Common implementation for Application Fragment.
 *
 */

public abstract class BaseFragment extends RxFragment {

    /**
     * View for binder
     */
    private View rootView;

    public BaseFragment() {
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
        rootView = inflater.inflate(getLayoutId(), parent, false);
        //Bind layout
        unbinder = ButterKnife.bind(this, rootView);
        //Init device config
        initMetrics();

        initViews();

        //Load data
        initData();

        return rootView;
    }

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
     * You should override this method WITHOUT call super
     */
    protected void initViews() {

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
    protected void initData() {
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
    protected void initMetrics() {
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
