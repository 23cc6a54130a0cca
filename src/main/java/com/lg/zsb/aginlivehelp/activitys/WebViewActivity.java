/*
 * Opens the page given in the "baseurl" extra in the shared web view; an empty or missing URL
 * loads nothing.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.text.TextUtils;

/**
 * 网页（公司店铺、订阅列表），extra "baseurl"
 */
public class WebViewActivity extends XieYiActivity {

    @Override
    protected void loadPage() {
        String baseurl = getIntent().getStringExtra("baseurl");
        if (!TextUtils.isEmpty(baseurl)) {
            webview_wb.loadUrl(baseurl);
        }
    }
}
