/*
 * Base fragment that inflates getLayoutId and binds its views with ButterKnife each time the view
 * is created, then calls initScreenSize, initViews and initData in that order. It calls
 * onResumeRefresh on every resume, unbinds the views in onDestroy, and has the same header-hiding
 * scroll listener as BaseActivity.
 */
package tv.vellalio.gi.core.base;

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

import tv.vellalio.gi.core.util.AppUtils;

/**
 * 基础fragment类
 */
public abstract class BaseFragment extends RxFragment {

    private View rootView;

    /**
     * The only value initScreenSize keeps. It sets the two-screen-height threshold used by
     * onScrollListener.
     */
    public int screenHeight;

    public Unbinder unbinder;

    /**
     * Accumulates dy across all scroll events and is never reset, so it carries over view
     * recreation for as long as the fragment instance lives.
     */
    private int scrollOffset;

    protected void initScreenSize() {
        BaseApplication.getScreenWidth();
        screenHeight = BaseApplication.getScreenHeight();
        AppUtils.getCutoutHeight(getContext());
        AppUtils.getNavigationBarHeight(getContext());
    }

    protected View getHeaderView() {
        return null;
    }

    protected void hideHeaderView() {
        if (getHeaderView() != null) {
            getHeaderView().setVisibility(View.GONE);
        }
    }

    protected void showHeaderView() {
        if (getHeaderView() != null) {
            getHeaderView().setVisibility(View.VISIBLE);
        }
    }

    protected RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Example: screenHeight 1600 gives a threshold of 3200, so an accumulated offset of
            // 1000 hides the header and 3500 shows it.
            if (scrollOffset < screenHeight * 2) {
                hideHeaderView();
            } else {
                showHeaderView();
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            scrollOffset += dy;
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initScreenSize();
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a fragment destroyed before onCreateView ran, when unbinder is still
        // null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, which comes after initData has already run in
        // onCreateView.
        onResumeRefresh();
    }

    protected abstract int getLayoutId();

    protected void initViews() {

    }

    protected void initData() {

    }

    protected void onResumeRefresh() {
    }

}
