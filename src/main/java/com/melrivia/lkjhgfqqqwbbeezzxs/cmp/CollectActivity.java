package com.melrivia.lkjhgfqqqwbbeezzxs.cmp;

import com.melrivia.lkjhgfqqqwbbeezzxs.core.base.PlainActivity;

/**
 * 我的收藏
 */
public class CollectActivity extends PlainActivity {
}
