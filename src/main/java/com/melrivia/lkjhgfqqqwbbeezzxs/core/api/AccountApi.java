/*
 * Wraps the account endpoints as form posts through ApiClient, passing parameters in name/value
 * order; results reach the given HttpCallback.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.api;

import com.melrivia.lkjhgfqqqwbbeezzxs.core.callback.http.HttpCallback;

/**
 * 账户接口；成功时 onSuccess 得到用户 JSON
 */
public class AccountApi {

    /** 手机号登录（没有账户时后台新建） */
    public static void login(String phone, HttpCallback callback) {
        ApiClient.post("user/login", callback, "phone", phone);
    }

    /** 同步用户：后台核对 pid 与 utoken，记下店铺名，回复最新的用户 */
    public static void syncUser(String pid, String utoken, String shopName, HttpCallback callback) {
        // The shop name is sent under the parameter name cname.
        ApiClient.post("user/sync", callback, "pid", pid, "utoken", utoken, "cname", shopName);
    }
}
