/*
 * Pair of callbacks for list requests: onSuccess receives the parsed items and onError receives
 * the failure.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.callback;

import java.util.List;

/**
 * 列表请求的回调（主线程）
 */
public interface ListCallback<T> {

    void onSuccess(List<T> data);

    void onError(Throwable error);
}
