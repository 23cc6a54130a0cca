/*
 * Shows one announcement, reusing the base web page but taking its title and HTML body from intent
 * extras.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.text.TextUtils;

/**
 * 公告详情，extras "title"、"content"（HTML）
 */
public class GongGaoDetailActivity extends XieYiActivity {

    @Override
    protected void loadPage() {
        titleTv.setText(getIntent().getStringExtra("title"));
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            // Content is wrapped by getHtml so images fit the screen width.
            webview_wb.loadDataWithBaseURL(null, getHtml(content), "text/html", "utf-8", null);
        }
    }
}
