/*
 * Keeps the signed-in user as one JSON string in a private preferences file, so every instance
 * sees the same stored user. getUser returns null when nothing is saved.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.bean.user.UserBean;

import tv.vellalio.gi.core.base.BaseApplication;

/**
 * 本机保存的登录用户
 */
public class UserPresenter {

    private static final String KEY = "user";

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public UserBean getUser() {
        String json = prefs().getString(KEY, null);
        return json == null ? null : JSON.parseObject(json, UserBean.class);
    }

    public void saveUser(UserBean user) {
        // apply writes to disk asynchronously, but later reads in this process already see the new
        // value.
        prefs().edit().putString(KEY, JSON.toJSONString(user)).apply();
    }

    public void clearUser() {
        prefs().edit().remove(KEY).apply();
    }

    /** 读写都是同步的，没有要停的回调 */
    public void detach() {
    }
}
