/*
 * Shows one news article by loading the news detail page URL with the "id" extra appended to it.
 */
package com.lg.zsb.aginlivehelp.activitys;

import com.lg.zsb.aginlivehelp.internet.ReqestUrl;

/**
 * 资讯详情，extra "id" = news_id
 */
public class NewsDetailActivity extends XieYiActivity {

    @Override
    protected void loadPage() {
        titleTv.setText("资讯详情");
        webview_wb.loadUrl(ReqestUrl.H5_ZXXQ_URL + getIntent().getStringExtra("id"));
    }
}
