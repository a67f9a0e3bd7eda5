package com.melrivia.lkjhgfqqqwbbeezzxs.center;

import com.melrivia.lkjhgfqqqwbbeezzxs.core.base.PlainActivity;

/**
 * 免费领
 */
public class FreeGetActivity extends PlainActivity {
}
