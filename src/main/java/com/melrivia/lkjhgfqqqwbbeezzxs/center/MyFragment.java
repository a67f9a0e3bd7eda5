/*
 * Builds the account tab: a scrolling parent list whose single header view holds the user's phone
 * and points, four order shortcuts, a two-image banner, an optional advert slot and a four-column
 * grid of service entries. onCreateView inflates the header, binds it and then runs initData,
 * initView and initAdapter in that order, so the presenters exist before the stored user and the
 * message count are read. Login state lives in loggedIn and user, which gate clicks and drive
 * refreshUserView. They are updated from the stored user, from results returned by launched
 * activities, and from a server sync that first looks up a shop name. The unread message count
 * puts a dot on the third service entry and is passed to the host activity.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melrivia.lkjhgfqqqwbbeezzxs.R;
import com.melrivia.lkjhgfqqqwbbeezzxs.cmp.CollectActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.cmp.ExchangeActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.cmp.HistoryActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.cmp.HtmlActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.cmp.InfoActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.cmp.LoginActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.cmp.MessageActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.cmp.OrderCommitActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.cmp.OrderListActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.cmp.SchoolActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.cmp.SettingActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.cmp.ShareActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.advert.AdvertListenerEx;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.advert.AdvertManager;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.api.AccountApi;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.base.BaseActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.base.BaseFragment;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.bean.MessageBean;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.bean.user.UserBean;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.callback.ListCallback;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.callback.http.HttpCallback;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.glide.ImageLoaderUtil;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.glide.RoundedCornerTransform;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.presenter.MessagePresenter;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.presenter.UserPresenter;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.statistics.StatisticsHelper;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.statistics.StatisticsUtil;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.util.IntentUtil;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.util.ShopNameLoader;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.util.ViewUtil;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.view.adsortbent.BaseRecyclerAdapter;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.view.adsortbent.ParentRecyclerView;
import com.uis.groupadapter.GroupAdapter;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment implements OnBannerListener, OnItemClickListener {

    @BindView(R.id.my_phone_layout)
    LinearLayout phoneParentLayout;
    @BindView(R.id.my_phone)
    TextView mPhone;
    @BindView(R.id.my_icon)
    ImageView mIcon;
    @BindView(R.id.my_money)
    TextView mMoney;
    @BindView(R.id.my_tixian_btn)
    TextView mTixian; //立即提现
    @BindView(R.id.my_order_add)
    TextView mOrderAdd; //添加订单
    @BindView(R.id.my_order_coming)
    TextView mOrderComing; //未入账订单
    @BindView(R.id.my_order_in)
    TextView mOrderIn; //已入账订单
    @BindView(R.id.my_order_fail)
    TextView mOrderFail; //无效返利订单
    @BindView(R.id.my_main_layout)
    LinearLayout mainLayout;
    @BindView(R.id.my_banner)
    Banner mBanner;
    @BindView(R.id.my_adv_content)
    LinearLayout mAdvContent; //广告布局
    @BindView(R.id.my_service_layout)
    LinearLayout mServiceLayout; //功能布局
    @BindView(R.id.my_serv_recycler)
    RecyclerView mServRecycler;
    /**
     * Lives in the outer fg_my layout, so it is looked up by id in onCreateView instead of being
     * bound by ButterKnife.
     */
    private ParentRecyclerView parentRecycler;//主控件

    private MyServAdapter servAdapter;

    /**
     * Holds only the bound header view; the list is created in onCreateView and handed to the
     * parent adapter in initView, so it must exist before initView runs.
     */
    private List<View> views;

    /**
     * Drawable resource ids in display order; index 0 and index 1 are the positions that
     * OnBannerClick switches on.
     */
    private List<Integer> bannerImages = new ArrayList<>();
    /**
     * Backs the service grid; onItemClick treats positions as indices into this list, and
     * refreshBadge marks index 2.
     */
    private List<MyServItem> servList = MyServItem.createList();

    private MessagePresenter messagePresenter;
    private UserPresenter userPresenter;

    /**
     * Unread message count, set by loadMessageCount or setMessageCount and read by refreshBadge.
     */
    private int messageCount = 0;
    /**
     * Gates every header click in onClick; set by refreshUser, by login results in
     * onActivityResult and by the sync callbacks.
     */
    private boolean loggedIn = false;

    /**
     * In-memory user shown by refreshUserView; null means no usable login.
     */
    private UserBean user;

    @OnClick({R.id.my_icon, R.id.my_phone, R.id.my_tixian_btn, R.id.my_order_add, R.id.my_order_coming, R.id.my_order_in, R.id.my_order_fail})
    public void onClick(View view) {
        // Any bound view tapped while logged out opens the login screen, so none of the branches
        // below run for a logged-out user.
        if (!loggedIn) {
            openLogin();
            return;
        }
        int id = view.getId();
        if (id == R.id.my_icon || id == R.id.my_phone) {
            // Tapping the avatar or the phone text only reports statistics event 0 and opens
            // nothing.
            StatisticsUtil.onEvent(0);
        } else if (id == R.id.my_tixian_btn) { //提现
            startActivity(new Intent(getActivity(), ExchangeActivity.class));
        } else if (id == R.id.my_order_add) { //填写订单
            startActivity(new Intent(getActivity(), OrderCommitActivity.class));
        } else if (id == R.id.my_order_coming) { //未入账订单列表
            // Order list screens take a type extra: 1 for pending orders, 2 for credited orders
            // and 3 for invalid rebate orders.
            openOrderList(1);
        } else if (id == R.id.my_order_in) { //已入账订单列表
            openOrderList(2);
        } else if (id == R.id.my_order_fail) { //无效返利订单
            openOrderList(3);
        }
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Runs after initView, so servAdapter is only assigned once initView has already started
        // the message count load.
        servAdapter = new MyServAdapter(R.layout.my_serv_item, servList);
        servAdapter.setAnimationFirstOnly(true);
        servAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        servAdapter.setHeaderWithEmptyEnable(false);
        servAdapter.setOnItemClickListener(this);

        // Four columns; with the default list the entries wrap into rows of four.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mServRecycler.setLayoutManager(layoutManager);
        mServRecycler.setHasFixedSize(true);
        // Scrolling is turned off because the grid sits inside the parent RecyclerView's header
        // and scrolls with it.
        mServRecycler.setNestedScrollingEnabled(false);
        mServRecycler.setAdapter(servAdapter);
        loadAdvert();
    }

    @Override
    protected void initData() {
        super.initData();
        messagePresenter = new MessagePresenter();
        userPresenter = new UserPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // All header sizes scale from baseSize; for example a baseSize of 120 gives padding 40, a
        // 96 px left margin for the phone row, a 120 px square avatar and a 276 px banner height.
        int padding = baseSize / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins((int)(baseSize * 0.8), 0, 0, 0);
        phoneParentLayout.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(baseSize, baseSize);
        params.setMargins(0, 0, padding, padding);
        mIcon.setLayoutParams(params);
        // Starts with the logged-out avatar; refreshUser at the end of this method swaps it if a
        // stored login is valid.
        ImageLoaderUtil.loadImage(getContext(), R.mipmap.ic_logout_icon, baseSize, true, true, true, true, mIcon);
        mPhone.setText("立即登录/注册");
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 0, 0);
        mPhone.setLayoutParams(params);
        mPhone.setTextColor(Color.WHITE);

        int drawableSize = (int)(baseSize * 0.8);

        setOrderIcon(mOrderAdd, R.mipmap.ic_order_a, drawableSize);
        setOrderIcon(mOrderComing, R.mipmap.ic_order_b, drawableSize);
        setOrderIcon(mOrderIn, R.mipmap.ic_order_c, drawableSize);
        setOrderIcon(mOrderFail, R.mipmap.ic_order_d, drawableSize);

        // The white card takes 90% of fullWidth, so 1080 gives a width of 972, with corners
        // rounded by the same padding value.
        params = new LinearLayout.LayoutParams(((int)(fullWidth * 0.9)), LinearLayout.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(params);
        mainLayout.setPadding(padding / 2, padding, padding / 2, padding);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(padding);
        drawable.setColor(Color.WHITE);
        mainLayout.setBackground(drawable);

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(baseSize * 2.3));
        params.setMargins(0, padding, 0, padding / 2);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mBanner.setLayoutParams(params);
        mBanner.setBannerStyle(0);
        mBanner.setBannerAnimation(Transformer.DepthPage);
        mBanner.setImageLoader(bannerImageLoader);
        mBanner.setOnBannerListener(this);
        // Clearing first keeps the list at exactly two entries if initView runs again, so banner
        // positions stay 0 and 1.
        bannerImages.clear();
        bannerImages.add(0, R.mipmap.ic_freechou_banner);
        bannerImages.add(1, R.mipmap.ic_ninefun_banner);
        mBanner.setImages(bannerImages);
        mBanner.start();

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, padding / 2);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mServiceLayout.setLayoutParams(params);

        // The parent list shows the header view collected in onCreateView as its content.
        GroupAdapter adapter = new BaseRecyclerAdapter(views);
        adapter.a(10);
        parentRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        parentRecycler.setAdapter(adapter);
        //父RecyclerView是否响应Bothway滑动冲突
        parentRecycler.setEnableConflict(true);
        //父RecyclerView的子View中是否有ViewPager
        parentRecycler.setEnableParentChain(false);
        //父RecyclerView的子View中是否有RecyclerView
        parentRecycler.setEnableChildChain(true);
        // Both loads use the presenters created in initData, which is why initData must run before
        // this method.
        loadMessageCount();
        refreshUser();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_header;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Two separate inflations: the outer layout holds the parent RecyclerView, and the header
        // is inflated with no parent so it can be handed to the parent adapter.
        View parent = inflater.inflate(R.layout.fg_my, container, false);
        parentRecycler = (ParentRecyclerView) findView(parent, R.id.my_parent_recycler);
        View child = inflater.inflate(getLayoutId(), null);
        // The unbinder is kept by the base class; binding against the child means every bound
        // field points into the header.
        unbinder = ButterKnife.bind(this, child);
        views = new ArrayList<>();
        views.add(child);
        initData();
        initView();
        initAdapter();
        return parent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment destroyed before onCreateView created the presenters.
        if (messagePresenter != null) {
            messagePresenter.detach();
        }
        if (userPresenter != null) {
            userPresenter.detach();
        }
    }

    @Override
    public void OnBannerClick(int position) {
        try {
            switch (position) {
                case 0:
                    // Checks user rather than loggedIn, so a non-null user is enough to open the
                    // free-get screen.
                    if (user == null) {
                        ViewUtil.showToast("请先登录");
                        return;
                    }
                    Intent intent = new Intent(getContext(), FreeGetActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                    //跳转淘淘集
                    if (ViewUtil.isAppInstalled(getContext(), "com.ninefun.yhg")) {
                        ViewUtil.showToast("正在打开淘淘集");
                        IntentUtil.launchApp(getActivity(), "com.ninefun.yhg", "");
                        StatisticsHelper.report(getActivity(), 2);
                    } else {
                        ViewUtil.showToast("正在跳转应用市场");
                        ViewUtil.openMarket(getContext(), "淘淘集", "com.ninefun.yhg");
                        StatisticsHelper.report(getActivity(), 2);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Starts at -1 so that entries without a statistics code report nothing; settings at
        // position 5 is the only such case.
        int code = -1;
        switch (position) {
            case 0://浏览历史
                code = 1;
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                break;
            case 1://我的收藏
                code = 2;
                startActivity(new Intent(getActivity(), CollectActivity.class));
                break;
            case 2://消息公告
                code = 3;
                // Request code 3000 is sent for the message screen, whose entry at index 2 is also
                // the one refreshBadge marks with a dot.
                startActivityForResult(new Intent(getActivity(), MessageActivity.class), 3000);
                break;
            case 3://隐私政策
                code = 7;
                Intent intent = new Intent(getActivity(), HtmlActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("link", "file:////android_asset/private.html");
                startActivity(intent);
                break;
            case 4:
                code = 6;
                startActivity(new Intent(getActivity(), InfoActivity.class));
                break;
            case 5://设置
                // Settings is opened for a result; its returned result code is handled in
                // onActivityResult.
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), 3003);
                break;
            case 6://分享给好友
                code = 4;
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            case 7:
                code = 5;
                startActivity(new Intent(getContext(), SchoolActivity.class));
                break;
        }
        if (code > 0) StatisticsUtil.onEvent(code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 456) {
            data.getBooleanExtra("checked", false);
        } else if (resultCode == 789 || resultCode == 890) {
            // For these result codes the login outcome arrives in the extras: "state" tells
            // whether login succeeded and "bean" carries the user as JSON.
            if (data == null) return;
            requestCode = data.getIntExtra("requestCode", 0);
            loggedIn = data.getBooleanExtra("state", false);
            if (loggedIn) {
                String content = data.getStringExtra("bean");
                // An empty payload or one that fastjson cannot map to a UserBean leaves the
                // previous user and view in place.
                if (TextUtils.isEmpty(content)) return;
                UserBean userBean = JSON.parseObject(content, UserBean.class);
                if (userBean == null) return;
                user = userBean;
                refreshUserView();
            }
        } else if (resultCode == 900 || resultCode == 999) {
            if (data == null) return;
            // A "state" or "logout" flag makes the header reload the stored user; otherwise a
            // "login" flag reopens the login screen.
            if (data.getBooleanExtra("state", false)) {
                refreshUser();
            } else if (data.getBooleanExtra("logout", false)) {
                refreshUser();
            } else if (data.getBooleanExtra("login", false)) {
                openLogin();
            }
        }
    }

    /**
     * A stored user counts as logged in only when phone, pid and utoken are all non-empty; if any
     * is missing the user is dropped and the header shows the logged-out state.
     */
    private void refreshUser() {
        user = userPresenter.getUser();
        if (user == null) {
            loggedIn = false;
            refreshUserView();
        } else {
            if (TextUtils.isEmpty(user.getPhone()) || TextUtils.isEmpty(user.getPid()) || TextUtils.isEmpty(user.getUtoken())) {
                loggedIn = false;
                user = null;
                refreshUserView();
            } else {
                loggedIn = true;
                refreshUserView();
                // A valid stored user is then checked against the server through loadShopName and
                // syncUserInfo, which may replace or clear it.
                loadShopName();
            }
        }
    }

    private void loadAdvert() {
        // Adverts load only when the switch value is exactly 1.
        if (ViewUtil.getAdvertSwitch(getContext()) != 1) return;
        //加载banner广告
        AdvertManager.getInstance(getActivity()).loadBanner(0, 1, fullWidth, new AdvertListenerEx() {
            @Override
            public void onAdLoaded(View bannerView) {
                // The view fields are null-checked because ButterKnife clears bound fields on
                // unbind and the advert callback can arrive later.
                if (mAdvContent != null) {
                    mAdvContent.removeAllViews();
                    mAdvContent.addView(bannerView);
                }
                if (parentRecycler != null) {
                    // Scrolls the parent list to advertPosition so the newly added banner comes
                    // into view.
                    parentRecycler.smoothScrollToPosition(advertPosition);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (mAdvContent != null) mAdvContent.removeAllViews();
            }
        });
    }

    private void loadMessageCount() {
        messagePresenter.loadMessages(new ListCallback<MessageBean>() {
            @Override
            public void onSuccess(List<MessageBean> data) {
                // A null or empty list sets the count to 0; a list of 5 messages sets it to 5.
                if (data != null && data.size() > 0) {
                    messageCount = data.size();
                } else {
                    messageCount = 0;
                }
                refreshBadge();
            }

            @Override
            public void onError(Throwable error) {
                // On error the previous count is kept, but the badge and host activity are still
                // refreshed with it.
                refreshBadge();
            }
        });
    }

    private void openLogin() {
        // Request code 3001; the login result comes back through onActivityResult.
        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3001);
    }

    private void refreshUserView() {
        // Every view access is guarded, so this can run from network callbacks after the view is
        // gone.
        if (getContext() != null) {
            ImageLoaderUtil.loadImage(getContext(), loggedIn ? R.mipmap.ic_login_icon : R.mipmap.ic_logout_icon, baseSize, true, true, true, true, mIcon);
        }
        if (mIcon != null) {
            // The avatar is clickable only while logged out.
            mIcon.setEnabled(!loggedIn);
        }
        // Shows the user's phone when one is present, otherwise the login/register prompt.
        String phone = user == null ? "" : user.getPhone();
        if (mPhone != null && !TextUtils.isEmpty(phone)) {
            mPhone.setText(phone);
        } else {
            if (mPhone != null) mPhone.setText("立即登录/注册");
        }
        long money = user == null ? 0 : user.getPoints();
        // Logged-out state always shows "0.0", and so do zero points; for example loggedIn true
        // with 0 points takes the first branch, and 1500 points go through ViewUtil.formatPoints.
        if (!loggedIn) money = 0;
        if (money == 0) {
            mMoney.setText("0.0");
        } else {
            mMoney.setText(ViewUtil.formatPoints(user.getPoints()));
        }
    }

    private void refreshBadge() {
        // The dot is only ever set here, never cleared, so it stays on after the count drops to 0.
        if (messageCount > 0) {
            servList.get(2).setShowDot(true);
            servAdapter.notifyDataSetChanged();
        }
        try {
            ((BaseActivity)getActivity()).updateMessageCount(messageCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadShopName() {
        // pid and utoken are captured before the async call, so the sync uses these values even if
        // user changes before the response arrives.
        String pid = user.getPid();
        String utoken = user.getUtoken();
        ShopNameLoader.load(new HttpCallback() {
            @Override
            public void onResponse(String content) {
                // A non-empty response is parsed as JSON and its "cname" field is used; an empty
                // response gives an empty name.
                String shopName = !TextUtils.isEmpty(content) ? JSON.parseObject(content).getString("cname") : "";
                syncUserInfo(pid, utoken, shopName);
            }

            @Override
            public void onFailure(int code, Exception error) {
                // A failed lookup still syncs, passing the literal "none" as the shop name.
                syncUserInfo(pid, utoken, "none");
            }
        });
    }

    private void syncUserInfo(String pid, String utoken, String shopName) {
        AccountApi.syncUser(pid, utoken, shopName, new HttpCallback() {
            @Override
            public void onFailure(int code, Exception error) {
                // A failed sync logs the user out in memory, redraws the header and clears the
                // stored user; any exception here is swallowed.
                try {
                    loggedIn = false;
                    refreshUserView();
                    if (user != null) {
                        userPresenter.clearUser();
                    }
                } catch (Exception e) { }
            }

            @Override
            public void onSuccess(String content) {
                // The lock is the callback object itself.
                synchronized (this) {
                    if (TextUtils.isEmpty(content)) return;
                    JSONObject json = JSON.parseObject(content);
                    if (json == null) return;
                    loggedIn = true;
                    // A fresh bean is built from the response, so fields it lacks are not carried
                    // over from the previous user.
                    UserBean bean = new UserBean();
                    bean.setPid(json.getString("pid"));
                    bean.setUtoken(json.getString("utoken"));
                    bean.setPhone(json.getString("phone"));
                    bean.setWechat(json.getString("wechat"));
                    bean.setZwechat(json.getString("zwechat"));
                    bean.setPoints(json.getLong("points"));
                    user = bean;
                    refreshUserView();
                    if (userPresenter != null) {
                        // Saving the bean means refreshUser reads the synced values from the
                        // presenter next time.
                        userPresenter.saveUser(bean);
                    }
                }
            }
        });
    }

    private void openOrderList(int type) {
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void setOrderIcon(TextView view, int iconId, int iconSize) {
        Drawable drawable = getResources().getDrawable(iconId);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // icon has no size; here it is a square of iconSize.
        drawable.setBounds(0, 0, iconSize, iconSize);
        // The icon is drawn above the label, 15 px from the text.
        view.setCompoundDrawables(null, drawable, null, null);
        view.setCompoundDrawablePadding(15);
    }

    private ImageLoader bannerImageLoader = new ImageLoader() {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is an Integer resource id from bannerImages and is unboxed with a cast.
            int resId = (int)path;
            // Skips the memory cache, caches every variant on disk, then center-crops and rounds
            // the corners with a 20.0 radius.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(-1, -2).centerCrop()
                    .transform(new RoundedCornerTransform(context, 20.0F));
            Glide.with(context).asBitmap().load(resId).apply(options).into(imageView);
        }
    };

    /**
     * Only stores the count; the badge and host activity are updated at the next refreshBadge
     * call.
     */
    public void setMessageCount(int count) {
        this.messageCount = count;
    }
}
