package com.melrivia.lkjhgfqqqwbbeezzxs.cmp;

import com.melrivia.lkjhgfqqqwbbeezzxs.core.base.PlainActivity;

/**
 * 消息公告
 */
public class MessageActivity extends PlainActivity {
}
