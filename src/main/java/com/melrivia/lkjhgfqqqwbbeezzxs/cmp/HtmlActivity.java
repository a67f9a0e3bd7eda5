/*
 * Shows a web page inside the app. The layout provides a title view and a WebView, and initViews
 * fills both from the extras of the launching intent.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.cmp;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.melrivia.lkjhgfqqqwbbeezzxs.R;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.base.BaseActivity;

/**
 * 网页：标题 "title"，地址 "link"
 */
public class HtmlActivity extends BaseActivity {

    @BindView(R.id.html_title)
    TextView title;

    @BindView(R.id.html_web)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    protected void initViews() {
        title.setText(getIntent().getStringExtra("title"));
        // The "link" extra is loaded exactly as it was passed in.
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
