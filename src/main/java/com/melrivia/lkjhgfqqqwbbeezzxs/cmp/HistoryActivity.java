package com.melrivia.lkjhgfqqqwbbeezzxs.cmp;

import com.melrivia.lkjhgfqqqwbbeezzxs.core.base.PlainActivity;

/**
 * 浏览历史
 */
public class HistoryActivity extends PlainActivity {
}
