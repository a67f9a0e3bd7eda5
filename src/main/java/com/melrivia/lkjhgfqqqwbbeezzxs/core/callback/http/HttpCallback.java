/*
 * Base callback for ApiClient. onResponse unwraps the server envelope and routes to onSuccess or
 * onFailure. Subclasses must implement onFailure and may override onSuccess.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.callback.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 后台请求的回调（主线程）
 */
public abstract class HttpCallback {

    /**
     * 收到回复原文。默认按后台格式 {"code":0,"data":...} 拆开：code 为 0 时交给 onSuccess，否则 onFailure
     */
    public void onResponse(String content) {
        JSONObject json;
        try {
            json = JSON.parseObject(content);
        } catch (Exception e) {
            onFailure(-1, e);
            return;
        }
        // A literal null reply parses to null and is treated as code -1. A missing code field
        // reads as 0, so such a reply counts as success.
        int code = json == null ? -1 : json.getIntValue("code");
        if (code == 0) {
            onSuccess(json.getString("data"));
        } else {
            onFailure(code, new Exception(json == null ? "empty reply" : json.getString("msg")));
        }
    }

    public void onSuccess(String content) {
    }

    /** code 为后台的错误码，或 HTTP 状态码，网络不通时为 -1 */
    public abstract void onFailure(int code, Exception error);
}
