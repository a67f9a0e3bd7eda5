/*
 * Lets the user sign in with a phone number. login trims the entered text, rejects it when empty
 * and posts it to the account API. On success the reply JSON is parsed and stored as the saved
 * user. The activity then finishes with result code 789, carrying state true and the raw JSON. On
 * failure it shows a toast and stays open, so the user can try again.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.cmp;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melrivia.lkjhgfqqqwbbeezzxs.R;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.api.AccountApi;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.base.BaseActivity;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.bean.user.UserBean;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.callback.http.HttpCallback;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.presenter.UserPresenter;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.util.ViewUtil;

/**
 * 手机号登录：成功后保存用户，以 789 返回 "state" 与 "bean"（用户 JSON）
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_phone)
    EditText phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.login_submit)
    void login() {
        // Trimming first means input made only of spaces counts as empty and never reaches the
        // server.
        String number = phone.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            ViewUtil.showToast("请输入手机号");
            return;
        }
        AccountApi.login(number, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                // The user is saved before finish, so the caller can read it from storage as soon
                // as it receives the result.
                new UserPresenter().saveUser(JSON.parseObject(content, UserBean.class));
                Intent data = new Intent();
                data.putExtra("state", true);
                data.putExtra("bean", content);
                setResult(789, data);
                finish();
            }

            @Override
            public void onFailure(int code, Exception error) {
                ViewUtil.showToast("登录失败：" + error.getMessage());
            }
        });
    }
}
