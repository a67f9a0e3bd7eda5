package com.melrivia.lkjhgfqqqwbbeezzxs.cmp;

import com.melrivia.lkjhgfqqqwbbeezzxs.core.base.PlainActivity;

/**
 * 个人信息
 */
public class InfoActivity extends PlainActivity {
}
