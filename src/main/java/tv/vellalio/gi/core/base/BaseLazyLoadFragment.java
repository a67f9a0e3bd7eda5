/*
 * Fragment base that holds back initData until the fragment has its activity created and is
 * visible, then runs it once per instance. lazyLoad is tried from both onActivityCreated and
 * setUserVisibleHint, so whichever arrives last triggers the load. The root view is inflated once
 * and kept across view recreations, with views bound again each time. Like BaseFragment, it calls
 * onResumeRefresh on every resume, unbinds in onDestroy and has the header-hiding scroll listener.
 */
package tv.vellalio.gi.core.base;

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

import tv.vellalio.gi.core.util.AppUtils;

/**
 * 基础fragment类，支持懒加载
 */
public abstract class BaseLazyLoadFragment extends RxFragment {

    private View rootView;

    /**
     * Set in onActivityCreated and never cleared, so only the first time the fragment becomes
     * ready matters.
     */
    private boolean isPrepared;

    /**
     * Once true, lazyLoad returns early, so initData never runs twice for the same instance, even
     * if the view is recreated.
     */
    private boolean hasLoaded;

    public int screenHeight;

    public Unbinder unbinder;

    private int scrollOffset;

    private void initScreenSize() {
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Later calls reuse the cached view, so the layout is inflated only once per instance.
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutId(), container, false);
            }
            unbinder = ButterKnife.bind(this, rootView);
            initScreenSize();
            // A reused view may still be attached to its old container. It is detached here
            // because a view cannot be added to a second parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception ex) {
            // Failures are only printed, and the method still returns rootView, which is null if
            // inflation itself failed.
            ex.printStackTrace();
        }
        return rootView;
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
        onResumeRefresh();
    }

    @UiThread
    protected void initData() {
    }

    protected abstract int getLayoutId();

    private void lazyLoad() {
        try {
            // Example in a pager: setUserVisibleHint(true) arriving before onActivityCreated
            // returns here because isPrepared is still false, and the later onActivityCreated
            // passes every check and loads.
            if (!(isVisible() || getUserVisibleHint()) || !isPrepared || hasLoaded) {
                return;
            }
            AppUtils.log("------------lazyload");
            initData();
            // Set only after initData returns, so if initData throws, the flag stays false and the
            // next lazyLoad call tries again.
            hasLoaded = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void onResumeRefresh() {
    }

}
