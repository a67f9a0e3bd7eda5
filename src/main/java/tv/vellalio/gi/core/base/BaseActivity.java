/*
 * Base for portrait screens. onCreate runs a fixed order: orientation, a pre-layout hook, the
 * content view, the status bar, view binding, screen metrics, then initViews and initData, so
 * subclasses only supply a layout id and fill in the hooks. Font scale is held at the default so
 * the system text size does not change layouts. A shared scroll listener hides an optional header
 * near the top of a list and shows it once the list has scrolled past two screen heights.
 */
package tv.vellalio.gi.core.base;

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

import tv.vellalio.gi.core.statusbar.StatusBarHelper;
import tv.vellalio.gi.core.statusbar.WindowFlagHelper;
import tv.vellalio.gi.core.util.AppUtils;

/**
 * 基础activity类
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Filled by initScreenSize before initViews runs, so they can be used there and in initData.
     */
    public int screenWidth, screenHeight, cutoutHeight, navigationBarHeight;

    /**
     * Running sum of the vertical scroll deltas from every RecyclerView this activity's listener
     * is attached to.
     */
    private int scrollOffset;

    protected void initScreenSize() {
        screenWidth = BaseApplication.getScreenWidth();
        screenHeight = BaseApplication.getScreenHeight();
        cutoutHeight = AppUtils.getCutoutHeight(this);
        navigationBarHeight = AppUtils.getNavigationBarHeight(this);
    }

    /**
     * Returns null by default, which makes hideHeaderView and showHeaderView do nothing. Override
     * it to give the listener a header to toggle.
     */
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
            // Checked only when the scroll state changes, not on every scrolled event. Example:
            // with screenHeight 1920 the threshold is 3840, so an offset of 3000 hides the header
            // and 4000 shows it.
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
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any scale other than 1 is reset by updating the shared Resources with a default
        // Configuration, so every later lookup sees fontScale 1.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration config = new Configuration();
            config.setToDefaults();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }

    protected void beforeSetContentView() {

    }

    protected void setStatusBar() {
        StatusBarHelper.apply(this);
        WindowFlagHelper.setFlag(this, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs the reset in getResources again when the user changes the font size while this
        // activity is alive.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        beforeSetContentView();
        setContentView(getLayoutId());
        setStatusBar();
        // Binding must come after setContentView, because the views it looks up exist only once
        // the layout is inflated.
        ButterKnife.bind(this);
        initScreenSize();
        initViews();
        initData();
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

    protected void initViews() {

    }

    protected void initData() {

    }

    protected abstract int getLayoutId();

}
