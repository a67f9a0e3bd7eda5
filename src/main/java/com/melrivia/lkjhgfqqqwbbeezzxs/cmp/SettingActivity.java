/*
 * Offers two buttons that both end the screen with result code 900. logout first clears the saved
 * user, while login only reports the choice.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.cmp;

import android.content.Intent;

import butterknife.OnClick;

import com.melrivia.lkjhgfqqqwbbeezzxs.R;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.base.BaseActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.presenter.UserPresenter;

/**
 * 设置：退出登录（清除保存的用户）或去登录，以 900 返回 "logout" / "login"
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick(R.id.setting_logout)
    void logout() {
        new UserPresenter().clearUser();
        finishWith("logout");
    }

    @OnClick(R.id.setting_login)
    void login() {
        finishWith("login");
    }

    private void finishWith(String key) {
        Intent data = new Intent();
        // Only the chosen key is put, as true, so the caller tells the two outcomes apart by which
        // extra is present.
        data.putExtra(key, true);
        setResult(900, data);
        finish();
    }
}
