/*
 * Requests the shop name for the saved user by posting its pid. With no saved user, an empty pid
 * is sent rather than skipping the request.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.util;

import com.melrivia.lkjhgfqqqwbbeezzxs.core.api.ApiClient;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.bean.user.UserBean;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.callback.http.HttpCallback;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.presenter.UserPresenter;

/**
 * 取已保存用户的店铺名，回复 {"cname": ...}
 */
public class ShopNameLoader {

    public static void load(HttpCallback callback) {
        UserBean user = new UserPresenter().getUser();
        ApiClient.post("shop/name", callback, "pid", user == null ? "" : user.getPid());
    }
}
