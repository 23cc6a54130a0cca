/*
 * Shows one record fetched from the server by the "id" intent extra: initViews binds the views,
 * initDatas calls getDetail, and a successful response flows into setViewVaule, which fills the
 * text fields, renders the HTML content in a WebView and starts an image banner. The is_collect,
 * shareUrl and shareTitle fields are filled from that response and later read by the favourite
 * toggle and the WeChat share handler reached from onClick. The detail fetch and the favourite
 * add/remove are OkHttpUtils posts tagged with this activity, and each callback hides the loading
 * dialog before doing anything else.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.AppConfig;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.dialogs.ShareDialog;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.entitys.SJTJDetailEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.SysUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.lg.zsb.aginlivehelp.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 通讯录详情
 */
public class TxlDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Record id read from the launching intent in initViews, so it is null if the extra is
     * missing; sent as "id" to the detail request, as "dataid" when adding and as "id" when
     * removing a favourite.
     */
    private String id="";
    private Banner detail_banner;
    private TextView txl_gsname_tv, txl_sshy_tv, txl_jyfw_tv, txl_area_tv, txl_adress_tv,ggtitle_ddd;
    private WebView zccz_ggao_wb;
    private RelativeLayout shoucang_rel,share_rel;
    private ImageView shoucang_img;
    /**
     * Favourite flag as the server sends it, with "1" shown as favourited; onClick flips it
     * locally before the add or remove request returns.
     */
    private String is_collect="0";
    /**
     * Stays empty until a detail response arrives, so sharing before then sends an empty page URL.
     */
    private String shareUrl = "";
    /**
     * Replaced by the company name once the detail loads, while shareSummary keeps its initial
     * text.
     */
    private String shareTitle = "通讯录详情";
    private String shareSummary = "通讯录详情";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_txldetail;
    }

    @Override
    protected void initViews() {
        id=getIntent().getStringExtra("id");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("通讯录详情");
        // Must run after titlebarview is found, since the title bar view is handed to ImmersionBar
        // along with the dark status-bar text setting.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        detail_banner = (Banner) findViewById(R.id.txlbanner);
        txl_gsname_tv = (TextView) findViewById(R.id.txl_gsname_tv);
        txl_sshy_tv = (TextView) findViewById(R.id.txl_sshy_tv);
        txl_jyfw_tv = (TextView) findViewById(R.id.txl_jyfw_tv);
        txl_area_tv = (TextView) findViewById(R.id.txl_area_tv);
        txl_adress_tv = (TextView) findViewById(R.id.txl_adress_tv);
        zccz_ggao_wb = (WebView) findViewById(R.id.zccz_ggao_wb);
        ggtitle_ddd= (TextView) findViewById(R.id.ggtitle_ddd);
        ggtitle_ddd.setText("公司介绍");
        shoucang_rel = (RelativeLayout) findViewById(R.id.shoucang_rel);
        share_rel = (RelativeLayout) findViewById(R.id.share_rel);
        shoucang_img = (ImageView) findViewById(R.id.shoucang_img);
    }

    @Override
    protected void initDatas() {
        // The only data load; the screen shows no record content until the getDetail callback
        // calls setViewVaule.
        getDetail();
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        shoucang_rel.setOnClickListener(this);
        share_rel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.shoucang_rel:
                // When shareUtils.getIsFirstRunning() returns true the favourite toggles;
                // otherwise LoginActivity opens and neither the flag nor the icon changes.
                if (shareUtils.getIsFirstRunning()){
                    // Any value other than "0" takes the remove branch, including "1" and a null
                    // copied from the response. Trace: is_collect "1" becomes "0", the icon
                    // switches off, and deleteShoucang posts.
                    if ("0".equals(is_collect)){
                        // The flag and icon change before the request is sent, and the add/remove
                        // callbacks only show a toast, so the next click reads this local value
                        // whatever the server answered.
                        is_collect="1";
                        shoucang_img.setImageResource(R.mipmap.shoucang_on);
                        addShoucang();
                    }else {
                        is_collect="0";
                        shoucang_img.setImageResource(R.mipmap.shoucang_off);
                        deleteShoucang();
                    }
                }else {
                    startActivity(new Intent(TxlDetailActivity.this,LoginActivity.class));
                }
                break;
            case R.id.share_rel:
                final ShareDialog shareDialog = new ShareDialog(TxlDetailActivity.this);
                shareDialog.show();
                // The listener is attached after show(); the chosen type goes to wechatShare,
                // where 0 picks the chat scene and any other value the timeline.
                shareDialog.setOnItemClickLicener(new ShareDialog.OnItemClickLicener() {
                    @Override
                    public void shareMethod(int type) {
                        wechatShare(type);
                    }
                });
                break;
        }
    }

    /**
     * Posts with type "1", user_id set to the token or an empty string when there is none, and
     * token from getToken2. The response must first pass ReqestUrl.rebacRequestJson; when that
     * returns null this method shows nothing. Only code 200 with non-null data reaches
     * setViewVaule; any other parsed response toasts the server msg.
     */
    public void getDetail() {
        showLoadingDialog("正在加载...");
        OkHttpUtils.post()
                .url(ReqestUrl.DETAILqt_URL)
                .addParams("user_id", TextUtils.isEmpty(shareUtils.getToken()) ? "" : shareUtils.getToken())
                .addParams("id", SysUtils.panduNull(id))
                .addParams("token", shareUtils.getToken2())
                .addParams("type", "1")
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
                        if (null != ReqestUrl.rebacRequestJson(response, TxlDetailActivity.this)) {
                            SJTJDetailEntity sjtjDetailEntity = JsonUtils.getObject(response, SJTJDetailEntity.class);
                            if (null != sjtjDetailEntity) {
                                if (sjtjDetailEntity.data != null && sjtjDetailEntity.code == 200) {
                                    setViewVaule(sjtjDetailEntity.data);
                                } else {
                                    ToastUtils.popUpToast(sjtjDetailEntity.msg);
                                }
                            } else {
                                ToastUtils.popUpToast("网络异常，请稍后重试!");
                            }
                        }
                    }
                });
    }

    /**
     * Copies the favourite flag and share URL even when info is null, so the icon and share link
     * update while the text fields stay blank.
     */
    public void setViewVaule(SJTJDetailEntity.SJTJxqData sjtjxqData) {

        is_collect=sjtjxqData.is_collect;
        shareUrl=sjtjxqData.share_url;
        if ("1".equals(is_collect)){
            shoucang_img.setImageResource(R.mipmap.shoucang_on);
        }else {
            shoucang_img.setImageResource(R.mipmap.shoucang_off);
        }
        if (null != sjtjxqData.info) {
            shareTitle=sjtjxqData.info.company_name;
            txl_gsname_tv.setText(sjtjxqData.info.company_name);
            txl_sshy_tv.setText(sjtjxqData.info.hangy);
            txl_jyfw_tv.setText(sjtjxqData.info.fanwei);
            txl_area_tv.setText(sjtjxqData.info.area);
            txl_adress_tv.setText(sjtjxqData.info.address);
            // The banner is built only inside this check, so a record with photos but empty
            // content shows no banner.
            if (!TextUtils.isEmpty(sjtjxqData.info.content)){
                setWebSetting(sjtjxqData.info.content);

                // Example: with both photo_z and photo_f set the list is [photo_z, photo_f] at
                // banner positions 0 and 1; with only photo_f set it has one entry at position 0.
                List<String> imagUrls = new ArrayList<>();
                if (!TextUtils.isEmpty(sjtjxqData.info.photo_z)){
                    imagUrls.add(sjtjxqData.info.photo_z);
                }
                if (!TextUtils.isEmpty(sjtjxqData.info.photo_f)){
                    imagUrls.add(sjtjxqData.info.photo_f);
                }
                if (imagUrls.size()>0){
                    initLoopSwitch(imagUrls);
                }
            }

        }
    }
    /**
     * Reconfigures the settings and replaces both clients on every call, then loads the wrapped
     * HTML; the empty check at the end repeats the caller's guard.
     */
    public void setWebSetting(String htmlString) {
        final WebSettings wbs = zccz_ggao_wb.getSettings();

        wbs.setDefaultTextEncodingName("utf-8");
        wbs.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 兼容https和http
            // Lets http resources load inside the page when it is served with an https context.
            wbs.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        }
        wbs.setPluginState(WebSettings.PluginState.ON);
        // 设置为true后WebView中的图片可以被自动加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            wbs.setLoadsImagesAutomatically(true);
        }else{
            // Before KitKat images start disabled and onPageFinished enables them, so text renders
            // first and images follow.
            wbs.setLoadsImagesAutomatically(false);
        }

        wbs.setLoadWithOverviewMode(true);
        // Bypasses the cache so resources referenced by the content are fetched again on each
        // load.
        wbs.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置支持DOM
        wbs.setDomStorageEnabled(true);
        //不允许访问本地文件
        wbs.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
            wbs.setAllowFileAccessFromFileURLs(false);
            wbs.setAllowUniversalAccessFromFileURLs(false);
        }
        wbs.setAppCacheEnabled(true);
        wbs.setBuiltInZoomControls(true);
        wbs.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wbs.setUseWideViewPort(true);
        // This and the following two calls repeat values already set above, so their order has no
        // effect.
        wbs.setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。
        wbs.setUseWideViewPort(true);
        wbs.setLoadWithOverviewMode(true);

        wbs.setJavaScriptEnabled(true);

        // onPageStarted shows the loading dialog and onPageFinished hides it, covering the content
        // loaded by loadDataWithBaseURL as well as any followed link.
        zccz_ggao_wb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时拒绝加载
                handler.cancel();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Completes the pre-KitKat path by turning automatic image loading on once the
                // text has rendered; on newer versions it is already on.
                if(!wbs.getLoadsImagesAutomatically()) {
                    wbs.setLoadsImagesAutomatically(true);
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
                // Every link is loaded into this same WebView and true is returned so the system
                // does not hand the URL elsewhere; JavaScript is enabled again after each load
                // call.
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
            // 处理进度事件
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
            // 处理JavaScript Alert事件
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // 拦截弹出框，不显示
                result.confirm();//结束弹窗，页面脚本继续执行
                // Confirming and returning true means page alerts never appear while the page's
                // script keeps running.
                return true;
            }
        });

        if (!TextUtils.isEmpty(htmlString)){
            // A null base URL means relative links in the content resolve against about:blank
            // rather than a server.
            zccz_ggao_wb.loadDataWithBaseURL(null, getHtml(htmlString), "text/html", "utf-8",null);
        }

    }
    public String getHtml(String contentHtml){
        // Example: "<p>A</p>" becomes the fixed prefix followed by "<p>A</p></html>"; the style
        // block scales every image to full width with automatic height, adds 15px side and top
        // margins and sets 14px text with word wrapping.
        String content="<html><header><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style type=\"text/css\"> img {width:100%;height:auto;}body {margin-right:15px;margin-left:15px;margin-top:15px;font-size:14px;word-wrap:break-word;}</style></header>"+contentHtml+"</html>";
        return content ;
    }

    public void initLoopSwitch(final List<String> imagUrls) {
        // Repeats the caller's non-empty check and skips everything when the banner view was not
        // found.
        if (imagUrls.size() > 0) {
            if (null!=detail_banner){
                detail_banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Passes the whole list plus the tapped index; the Serializable cast holds
                        // because setViewVaule builds the list as an ArrayList.
                        startActivity(new Intent(TxlDetailActivity.this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) imagUrls).putExtra("currentPosition", position));
                    }
                });
                // The click listener is set before start(), and each image is drawn by the
                // GlideImageLoader below.
                detail_banner.setImages(imagUrls).setImageLoader(new GlideImageLoader()).start();
            }
        }
    }
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Concatenating with "" turns the Object path into a String, so a null path becomes
            // the text "null" passed to Glide.
            Glide.with(context).load("" + path).into(imageView);
        }
    }

    /**
     * Adds the favourite with type "7", userid from getToken (not getToken2) and the record id as
     * "dataid"; a null from rebacRequestJson, an unparsable body or a non-200 code each end in a
     * toast.
     */
    public void addShoucang() {
        showLoadingDialog();
        OkHttpUtils.post()
                .url(ReqestUrl.ADD_SHOUCANG)
                .addParams("userid", shareUtils.getToken())
                .addParams("type", "7")
                .addParams("dataid", id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        //response表示返回的数据
                        if (null != ReqestUrl.rebacRequestJson(response, TxlDetailActivity.this)) {
                            RegistEntity shoucangEntity = JsonUtils.getObject(response, RegistEntity.class);
                            if (null != shoucangEntity) {
                                if (shoucangEntity.code==200) {
                                    ToastUtils.popUpToast("收藏成功");
                                } else {
                                    ToastUtils.popUpToast(shoucangEntity.msg);
                                }
                            } else {
                                ToastUtils.popUpToast("网络异常，请稍后重试!");
                            }
                        } else {
                            ToastUtils.popUpToast("网络异常，请稍后重试!");
                        }
                    }
                });
    }

    /**
     * Removes the favourite by sending the same "7" under "typeid" and the record id as "id";
     * outcomes are reported only by toast, leaving the already flipped icon as it is.
     */
    public void deleteShoucang() {
        showLoadingDialog();
        OkHttpUtils.post()
                .url(ReqestUrl.DELETE_SHOUCANG)
                .addParams("userid", shareUtils.getToken())
                .addParams("typeid", "7")
                .addParams("id", id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        //response表示返回的数据
                        if (null != ReqestUrl.rebacRequestJson(response, TxlDetailActivity.this)) {
                            RegistEntity shoucangEntity = JsonUtils.getObject(response, RegistEntity.class);
                            if (null != shoucangEntity) {
                                if (shoucangEntity.code==200) {
                                    ToastUtils.popUpToast("收藏取消成功");
                                } else {
                                    ToastUtils.popUpToast(shoucangEntity.msg);
                                }
                            } else {
                                ToastUtils.popUpToast("网络异常，请稍后重试!");
                            }
                        } else {
                            ToastUtils.popUpToast("网络异常，请稍后重试!");
                        }
                    }
                });
    }
    /**
     * Sends the loaded page URL with shareTitle, the fixed summary and the app logo as thumbnail;
     * flag 0 goes to a WeChat chat, any other value to the timeline.
     */
    private void wechatShare(int flag) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.APPID);
        api.registerApp(AppConfig.APPID);
        boolean isWXAppInstalled = api.isWXAppInstalled();
        // Returns before building the message when WeChat is not installed, so nothing is sent.
        if (!isWXAppInstalled) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareTitle;
        msg.description = shareSummary;

        Bitmap mbmp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo_icon);
        msg.thumbData = Util.bmpToByteArray(mbmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction string identifying this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
