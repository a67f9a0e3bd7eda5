/*
 * Loads the notice list from the server and parses its data into MessageBean items. After detach,
 * late replies are dropped instead of reaching the caller.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.presenter;

import com.alibaba.fastjson.JSON;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.api.ApiClient;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.bean.MessageBean;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.callback.ListCallback;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.callback.http.HttpCallback;

/**
 * 消息公告列表
 */
public class MessagePresenter {

    /**
     * Checked only when a reply arrives; the request itself keeps running after detach.
     */
    private boolean detached;

    public void loadMessages(ListCallback<MessageBean> callback) {
        ApiClient.post("message/list", new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                if (!detached) callback.onSuccess(JSON.parseArray(content, MessageBean.class));
            }

            @Override
            public void onFailure(int code, Exception error) {
                if (!detached) callback.onError(error);
            }
        });
    }

    /** 之后到达的结果不再回调 */
    public void detach() {
        detached = true;
    }
}
