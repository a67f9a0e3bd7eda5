package com.melrivia.lkjhgfqqqwbbeezzxs.cmp;

import com.melrivia.lkjhgfqqqwbbeezzxs.core.base.PlainActivity;

/**
 * 提现
 */
public class ExchangeActivity extends PlainActivity {
}
