/*
 * Hosts a WebView page with a title bar and back button. initViews configures the web view once,
 * and initDatas calls loadPage, which subclasses override to choose what to load; this version
 * loads the "url" extra. The WebViewClient shows the base loading dialog while a page loads and
 * keeps navigation inside the view. The WebChromeClient fills the title from the page only when
 * nothing else set one. getHtml lets subclasses wrap an HTML fragment for inline loading.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseActivity;

/**
 * 协议页面：WebView 打开 extra "url"。WebViewActivity、NewsDetailActivity、GongGaoDetailActivity
 * 沿用此页，只改 loadPage()。
 */
public class XieYiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared with subclasses, which load into it from loadPage.
     */
    protected WebView webview_wb;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews() {
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        webview_wb = (WebView) findViewById(R.id.webview_wb);
        setWebSetting();
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // The web view is already configured here, so subclasses only choose the content.
        loadPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
        }
    }

    /**
     * Base behaviour: an empty or missing "url" extra leaves the view blank and the title empty.
     */
    protected void loadPage() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webview_wb.loadUrl(url);
        }
    }

    /* 设置webView */
    public void setWebSetting() {
        WebSettings settings = webview_wb.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // File access is off; content comes from URLs or inline data.
        settings.setAllowFileAccess(false);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webview_wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown for each page that starts loading, including followed links;
                // onPageFinished hides it.
                showLoadingDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingDialog();
            }

            //点击的链接在当前webView中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview_wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 没有传标题时用网页标题
                if (TextUtils.isEmpty(titleTv.getText()) && !TextUtils.isEmpty(title)) {
                    titleTv.setText(title);
                }
            }
        });
    }

    // 组拼数据
    public String getHtml(String paramString) {
        // Adds a viewport meta tag and a style that scales images to the screen width, with 15px
        // margins and 14px text, around the given fragment.
        return "<html>"
                + "<header>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style type=\"text/css\"> img {width:100%;height:auto;}"
                + "body {margin-right:15px;margin-left:15px;margin-top:15px;font-size:14px;word-wrap:break-word;}"
                + "</style>"
                + "</header>"
                + paramString
                + "</html>";
    }
}
