/*
 * Loads one second-hand market item by id and shows its HTML content in a WebView with its
 * pictures in an image banner. getDetail posts the id, a token and a fixed type, then passes a
 * successful reply to setViewVaule. setViewVaule continues only when the content is non-empty: it
 * configures the WebView and loads the content wrapped by getHtml. It also gathers the non-empty
 * img0 to img9 fields for initLoopSwitch. Tapping a banner image opens ShowBigImgeActivity with
 * the full list and the tapped position. A loading dialog covers the network request and is shown
 * again while the page renders.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.SJTJDetailEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.SysUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class EsscDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView ggtitle_ddd;
    private WebView zccz_ggao_wb;
    private Banner detail_banner;

    /**
     * Filled from the "id" intent extra in initViews and sent as the item id in getDetail.
     */
    private String id = ""; //信息id


    @Override
    protected int setLayoutId() {
        return R.layout.activity_esscdetail;
    }

    @Override
    protected void initViews() {
        id = getIntent().getStringExtra("id");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("二手市场详情");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        detail_banner = findViewById(R.id.esscbanner);
        zccz_ggao_wb = findViewById(R.id.zccz_ggao_wb);
        ggtitle_ddd = findViewById(R.id.ggtitle_ddd);
        ggtitle_ddd.setText("市场详情");
    }

    @Override
    protected void initDatas() {
        getDetail();
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
        }
    }

    public void getDetail() {
        // Both callbacks hide this dialog before doing anything else.
        showLoadingDialog("正在加载...");
        OkHttpUtils.post().url(ReqestUrl.DETAILqt_URL)
                .addParams("id", SysUtils.panduNull(id))
                .addParams("token", shareUtils.getToken2())
                .addParams("type", "2")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // When this check returns null nothing more is done here and no toast is
                        // shown.
                        if (ReqestUrl.rebacRequestJson(response, EsscDetailActivity.this) != null) {
                            SJTJDetailEntity detailEntity = JsonUtils.getObject(response, SJTJDetailEntity.class);
                            if (detailEntity != null) {
                                // A reply needs both a data object and code 200; any other reply
                                // shows the server's own msg text.
                                if (detailEntity.data != null && detailEntity.code == 200) {
                                    setViewVaule(detailEntity.data);
                                } else {
                                    ToastUtils.popUpToast(detailEntity.msg);
                                }
                            } else {
                                ToastUtils.popUpToast("网络异常，请稍后重试!");
                            }
                        }
                    }
                });
    }

    public void setViewVaule(SJTJDetailEntity.SJTJxqData data) {
        // The pictures are handled inside this branch, so an item with empty content shows no
        // banner even when it has images.
        if (data.info != null && !TextUtils.isEmpty(data.info.content)) {
            setWebSetting(data.info.content);
            List<String> imgeList = new ArrayList<>();
            // Empty fields are skipped, so the list keeps the img0 to img9 order without gaps,
            // e.g. only img0 and img2 set gives banner positions 0 and 1.
            if (!TextUtils.isEmpty(data.info.img0)) {
                imgeList.add(data.info.img0);
            }
            if (!TextUtils.isEmpty(data.info.img1)) {
                imgeList.add(data.info.img1);
            }
            if (!TextUtils.isEmpty(data.info.img2)) {
                imgeList.add(data.info.img2);
            }
            if (!TextUtils.isEmpty(data.info.img3)) {
                imgeList.add(data.info.img3);
            }
            if (!TextUtils.isEmpty(data.info.img4)) {
                imgeList.add(data.info.img4);
            }
            if (!TextUtils.isEmpty(data.info.img5)) {
                imgeList.add(data.info.img5);
            }
            if (!TextUtils.isEmpty(data.info.img6)) {
                imgeList.add(data.info.img6);
            }
            if (!TextUtils.isEmpty(data.info.img7)) {
                imgeList.add(data.info.img7);
            }
            if (!TextUtils.isEmpty(data.info.img8)) {
                imgeList.add(data.info.img8);
            }
            if (!TextUtils.isEmpty(data.info.img9)) {
                imgeList.add(data.info.img9);
            }
            // The banner is only configured and started when at least one picture exists.
            if (imgeList.size() > 0) {
                initLoopSwitch(imgeList);
            }
        }
    }

    public void setWebSetting(String content) {
        WebSettings settings = zccz_ggao_wb.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setPluginState(WebSettings.PluginState.ON);
        // From KitKat on, images load with the page; on older versions they are held back until
        // onPageFinished switches them on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        // Access to local files is turned off, including from file URLs where the API allows it.
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩放至屏幕的大小
        settings.setUseWideViewPort(true);
        //此处需要配合UseWideViewPort使用
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        zccz_ggao_wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start shows the dialog again, and onPageFinished hides it.
                showLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // A page whose certificate fails is not loaded; the load is cancelled.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时拒绝加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 页面加载完成
                super.onPageFinished(view, url);
                // Turns on image loading after the text has rendered; this matters only where it
                // was left off above.
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
                hideLoadingDialog();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens in this same WebView, and returning true tells the WebView the
                // navigation was handled here.
                try {
                    view.loadUrl(url);
                    view.getSettings().setJavaScriptEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        zccz_ggao_wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 网页加载进度
                super.onProgressChanged(view, newProgress);


            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Script alerts are confirmed at once without showing a dialog, so page scripts do
                // not block.
                result.confirm();//结束弹窗，页面脚本继续执行
                return true;
            }
        });
        if (!TextUtils.isEmpty(content)) {
            // The wrapped content is loaded with no base URL, so relative links have no origin to
            // resolve against.
            zccz_ggao_wb.loadDataWithBaseURL(null, getHtml(content), "text/html", "utf-8", null);
        }

    }


    public String getHtml(String htmlBody) {
        // Adds a device-width viewport with zoom disabled, CSS that makes images full width with
        // their aspect kept, 15px margins, 14px text and word wrapping, then places the body text
        // as given before the closing html tag.
        String html = "<html><header><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style type=\"text/css\"> img {" +
                "width:100%;" +
                "height:auto;}" +
                "body {" +
                "margin-right:15px;" +
                "margin-left:15px;" +
                "margin-top:15px;" +
                "font-size:14px;" +
                "word-wrap:break-word;}</style>" +
                "</header>" + htmlBody + "</html>";
        return html;
    }


    public void initLoopSwitch(final List<String> imagUrls) {
        if (imagUrls.size() > 0) {
            if (detail_banner != null) {
                detail_banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Passes the whole URL list, cast to Serializable for the intent, plus the
                        // tapped position so the viewer opens on that picture.
                        startActivity(new Intent(EsscDetailActivity.this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) imagUrls).putExtra("currentPosition", position));
                    }
                });
                // The click listener is set before start so it applies from the first frame, and
                // the loader must be set before start renders any image.
                detail_banner.setImages(imagUrls).setImageLoader(new GlideImageLoader()).start();
            }
        }
    }

    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches each picture to fill the banner; the path is turned into a string
            // before Glide loads it.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load("" + path).into(imageView);
        }
    }

}
