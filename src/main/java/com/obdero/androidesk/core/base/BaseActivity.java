package com.obdero.androidesk.core.base;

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
import com.obdero.androidesk.core.e.StatusBarHelper;
import com.obdero.androidesk.core.e.WindowHelper;
import com.obdero.androidesk.core.f.DeviceUtils;

/**
 * Common implementation for Application Activity.
 *
 */

public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * The width of device screen
     */
    public int screenWidth;
    /**
     * The height of device screen
     */
    public int screenHeight;
    /**
     * The top padding of device
     */
    public int paddingTop;
    /**
     * The bottom padding of device
     */
    public int paddingBottom;

    private int scrollOffset;

    /**
     * Add it to the list that scrolls under the header
     */
    protected RecyclerView.OnScrollListener scrollListener;

    public BaseActivity() {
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

    protected abstract int getLayoutId();

    /**
     * Do nothing here by default.
     * You should override this method WITHOUT call super
     */
    protected void beforeCreateView() {
    }

    /**
     * Do nothing here by default.
     * You should override this method WITHOUT call super
     */
    protected void initViews() {
    }

    /**
     * Get device metrics
     */
    protected void initMetrics() {
        //Get the config of device screen
        screenWidth = BaseApplication.getScreenWidth();
        screenHeight = BaseApplication.getScreenHeight();
        paddingTop = DeviceUtils.getTopPadding(this);
        paddingBottom = DeviceUtils.getBottomPadding(this);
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
    protected void loadData() {
    }

    /**
     * back/up to the previous Activity
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The pre-config before onCreate
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //The default screen orientation is portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        beforeCreateView();

        //Set layout for current Activity
        setContentView(getLayoutId());
        initStatusBar();


        //Bind the layout to current Activity
        ButterKnife.bind(this);
        //初始化度量
        initMetrics();


        //Initialize views
        initViews();


        //Load data
        loadData();
    }

    protected void initStatusBar() {
        WindowHelper.setTransparent(this);
        StatusBarHelper.setDarkMode(this, true);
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

    @Override
    public Resources getResources() {
        final int fontScale = 1;


        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != fontScale)

        {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults(); // Set all to the defaults scale / locale
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }

        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        if (newConfig.fontScale != 1) {
            getResources();
        }

        super.onConfigurationChanged(newConfig);
    }

}
