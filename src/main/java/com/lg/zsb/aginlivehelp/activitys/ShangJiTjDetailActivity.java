/*
 * Shows one recommended business opportunity, looked up by the "id" intent extra. initDatas calls
 * getDetail, and its response fills the title and time labels, renders the HTML body in a WebView
 * and fills a list of similar items. The fields is_collect, shareUrl and shareTitle are shared
 * state. The detail response sets them, the favorite button flips is_collect before it sends the
 * add or delete request, and the share dialog reads shareUrl and shareTitle when it builds the
 * WeChat message. Every network callback hides the loading dialog before it looks at the result.
 */
package com.lg.zsb.aginlivehelp.activitys;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.ShangJiTjTongleiAdapter;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 商机推荐详情
 */
public class ShangJiTjDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView sjxq_title_tv,sjxq_fbsj_tv,sjxq_yxsj_tv,ggtitle_ddd,qt_title_tv;
    private WebView zccz_ggao_wb;
    private RecyclerView detail_other_recy;
    private ShangJiTjTongleiAdapter tjTongleiAdapter;
    private RelativeLayout shoucang_rel,share_rel;
    private LinearLayout shcfx_ll;
    private ImageView shoucang_img;

    /**
     * Item id from the intent. It is sent as "id" in the detail and delete requests and as
     * "dataid" in the add request. getStringExtra yields null when the extra is absent; getDetail
     * passes it through SysUtils.panduNull, but add and delete send it unchanged.
     */
    private String id = "";
    /**
     * Favorite flag kept as a string. setViewVaule shows the "on" icon only for "1", while onClick
     * treats anything other than "0" as already favorited and takes the delete branch.
     */
    private String is_collect = "0";
    /**
     * Replaced by share_url in setViewVaule; wechatShare uses whatever value is present at the
     * moment the user shares.
     */
    private String shareUrl = "";
    /**
     * Replaced by info.re_name when the detail has info. shareSummary is never reassigned in this
     * class.
     */
    private String shareTitle = "商机推荐详情";
    private String shareSummary = "商机推荐详情";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shangjitjdetail;
    }

    @Override
    protected void initViews() {
        id = getIntent().getStringExtra("id");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("商机推荐详情");
        //沉浸式状态栏
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        sjxq_title_tv = (TextView) findViewById(R.id.sjxq_title_tv);
        sjxq_fbsj_tv = (TextView) findViewById(R.id.sjxq_fbsj_tv);
        sjxq_yxsj_tv = (TextView) findViewById(R.id.sjxq_yxsj_tv);
        ggtitle_ddd = (TextView) findViewById(R.id.ggtitle_ddd);
        ggtitle_ddd.setText("公告详情");
        zccz_ggao_wb = (WebView) findViewById(R.id.zccz_ggao_wb);
        qt_title_tv = (TextView) findViewById(R.id.qt_title_tv);
        qt_title_tv.setText("同类商机推荐");
        detail_other_recy = (RecyclerView) findViewById(R.id.detail_other_recy);
        // Vertical list for the similar items, filled later from more_list.
        detail_other_recy.setLayoutManager(new LinearLayoutManager(this));
        tjTongleiAdapter = new ShangJiTjTongleiAdapter(this);
        detail_other_recy.setAdapter(tjTongleiAdapter);

        shcfx_ll = (LinearLayout) findViewById(R.id.shcfx_ll);
        // The favorite and share bar is made visible explicitly for this screen.
        shcfx_ll.setVisibility(View.VISIBLE);
        shoucang_rel = (RelativeLayout) findViewById(R.id.sjtj_shoucang_rel);
        share_rel = (RelativeLayout) findViewById(R.id.sjtj_share_rel);
        shoucang_img = (ImageView) findViewById(R.id.sjtj_shoucang_img);
    }

    @Override
    protected void initDatas() {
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
            case R.id.sjtj_shoucang_rel:
                // The favorite toggles only when shareUtils.getIsFirstRunning() returns true.
                // Otherwise LoginActivity opens and is_collect is left unchanged.
                if (shareUtils.getIsFirstRunning()) {
                    if ("0".equals(is_collect)) {
                        // The flag and icon change before the request is sent and are not rolled
                        // back if it fails. The next tap therefore always sends the opposite
                        // request.
                        is_collect = "1";
                        shoucang_img.setImageResource(R.mipmap.shoucang_on);
                        addShoucang();
                    } else {
                        is_collect = "0";
                        shoucang_img.setImageResource(R.mipmap.shoucang_off);
                        deleteShoucang();
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.sjtj_share_rel:
                // The dialog reports the chosen position, which wechatShare maps to a chat session
                // (0) or the timeline (any other value).
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.show();
                shareDialog.setOnItemClickLicener(new ShareDialog.OnItemClickLicener() {
                    @Override
                    public void shareMethod(int postition) {
                        wechatShare(postition);
                    }
                });
                break;
        }
    }

    /**
     * 商机推荐详情
     */
    public void getDetail() {
        showLoadingDialog("正在加载...");

        // Sends token, user_id, id and the fixed type "4". user_id is an empty string when
        // getToken() is empty, and id goes through panduNull.
        OkHttpUtils.post().url(ReqestUrl.DETAILqt_URL)
                .addParams("token",shareUtils.getToken2())
                .addParams("user_id", TextUtils.isEmpty(shareUtils.getToken()) ? "" : shareUtils.getToken())
                .addParams("id", SysUtils.panduNull(id))
                .addParams("type","4")
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // When rebacRequestJson returns null, this method drops the response without a
                // toast of its own.
                if (ReqestUrl.rebacRequestJson(response, ShangJiTjDetailActivity.this) != null) {
                    SJTJDetailEntity tjDetailEntity = JsonUtils.getObject(response, SJTJDetailEntity.class);
                    if (tjDetailEntity != null) {
                        // The view is filled only when data is non-null and code is 200. Any other
                        // parsed reply shows the server's msg.
                        if (tjDetailEntity.data != null && tjDetailEntity.code == 200) {
                            setViewVaule(tjDetailEntity.data);
                        } else {
                            ToastUtils.popUpToast(tjDetailEntity.msg);
                        }

                    } else {
                        ToastUtils.popUpToast("网络异常，请稍后重试!");
                    }
                }
            }
        });
    }

    /**
     * 赋值
     */

    public void setViewVaule(SJTJDetailEntity.SJTJxqData tjxqData) {

        // Both values are copied even when null. For example, a null is_collect makes "1".equals
        // false, so the "off" icon shows, yet a later tap takes the delete branch because
        // "0".equals(null) is also false.
        is_collect = tjxqData.is_collect;
        shareUrl = tjxqData.share_url;

        if ("1".equals(is_collect)) {
            shoucang_img.setImageResource(R.mipmap.shoucang_on);
        } else {
            shoucang_img.setImageResource(R.mipmap.shoucang_off);
        }


        // Without info, the labels and web content stay as laid out and shareTitle keeps its
        // default.
        if (tjxqData.info != null) {
            shareTitle = tjxqData.info.re_name;
            sjxq_title_tv.setText(tjxqData.info.re_name);
            sjxq_fbsj_tv.setText(tjxqData.info.add_time);
            sjxq_yxsj_tv.setText(tjxqData.info.end_time);
            //webview商机推荐详情
            if (!TextUtils.isEmpty(tjxqData.info.content)) {
                setWebSetting(tjxqData.info.content);
            }
        }

        // A null or empty more_list leaves the adapter untouched rather than clearing it.
        if (tjxqData.more_list != null && tjxqData.more_list.size() > 0) {
            tjTongleiAdapter.setAdapterDatas(tjxqData.more_list);
        }

    }

    //设置webview
    public void setWebSetting(String content) {
        // Runs on every detail response that has non-empty content. It reapplies the settings and
        // replaces both clients before loading.
        WebSettings mWebSettings = zccz_ggao_wb.getSettings();
        //设置默认字符编码
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setSupportZoom(true);//设置支持缩放
        //判断系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        // From KitKat on, images load immediately. Below it they start disabled, so the text
        // renders first, and onPageFinished turns them back on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebSettings.setLoadsImagesAutomatically(true);
        } else {
            mWebSettings.setLoadsImagesAutomatically(false);
        }
        mWebSettings.setLoadWithOverviewMode(true);
        //关闭webview中缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启DOM存储
        mWebSettings.setDomStorageEnabled(true);
        //不允许访问本地文件
        mWebSettings.setAllowFileAccess(false);
        //不允许file协议页面跨域访问
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
            mWebSettings.setAllowFileAccessFromFileURLs(false);
        }
        //开启应用缓存
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setBuiltInZoomControls(true);
        //设置适应屏幕
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        //设置继续支持javascript脚本
        mWebSettings.setJavaScriptEnabled(true);
        // The client shows the loading dialog on each page start and hides it on page finish,
        // including pages reached through links.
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
                // Any SSL error cancels that load; this code never calls proceed.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Second half of the pre-KitKat deferral: images are turned on after the first
                // page finishes. The check keeps later pages from setting the flag again.
                if (!mWebSettings.getLoadsImagesAutomatically()) {
                    mWebSettings.setLoadsImagesAutomatically(true);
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
                // Every link is opened in this same WebView. Returning true stops the system from
                // handling the URL, even when loadUrl throws.
                try {
                    view.loadUrl(url);//在当前webview中打开链接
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
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Page alerts are confirmed at once without any dialog, so scripts waiting on them
                // continue.
                result.confirm();//结束弹窗，页面脚本继续执行
                return true;
            }
        });

        if (!TextUtils.isEmpty(content)) {
            // The base URL is null, so relative links in content have no base to resolve against.
            // The markup is wrapped by getHtml first.
            zccz_ggao_wb.loadDataWithBaseURL(null, getHtml(content), "text/html", "utf-8", null);
        }

    }

    /**
     * 自适应屏幕
     */
    public String getHtml(String content) {
        // Adds a viewport at device width with user scaling disabled, plus CSS that stretches
        // images to full width and sets 15px left, right and top margins and a 12px font. The
        // content is concatenated as given, with no escaping.
        String head = "<header><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style type=\"text/css\"> img {width:100%;height:auto;}body {margin-right:15px;margin-left:15px;margin-top:15px;font-size:12px;word-wrap:break-word;}</style></header>";
        return "<html>" + head + content + "</html>";
    }

    /**
     * 添加收藏
     */
    public void addShoucang() {
        showLoadingDialog();
        // Sends userid, token, the fixed type "8" and dataid set to the item id.
        OkHttpUtils.post().url(ReqestUrl.ADD_SHOUCANG)
                .addParams("userid", shareUtils.getToken())
                .addParams("token", shareUtils.getToken2())
                .addParams("type", "8")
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
                        // Unlike getDetail, a null result from rebacRequestJson here also shows
                        // the network-error toast.
                        if (ReqestUrl.rebacRequestJson(response, ShangJiTjDetailActivity.this) != null) {
                            /**解析json字符串*/
                            RegistEntity registEntity = JsonUtils.getObject(response, RegistEntity.class);
                            if (registEntity != null) {
                                //状态码
                                if (registEntity.code == 200) {
                                    ToastUtils.popUpToast("收藏成功");
                                } else {
                                    ToastUtils.popUpToast(registEntity.msg);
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
     * 删除收藏
     */
    public void deleteShoucang() {
        showLoadingDialog();
        // Sends userid, typeid "8" and id; unlike the add request, no token parameter is sent.
        OkHttpUtils.post().url(ReqestUrl.DELETE_SHOUCANG)
                .addParams("userid", shareUtils.getToken())
                .addParams("typeid", "8")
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
                        if (ReqestUrl.rebacRequestJson(response, ShangJiTjDetailActivity.this) != null) {
                            /**解析json字符串*/
                            RegistEntity registEntity = JsonUtils.getObject(response, RegistEntity.class);
                            if (registEntity != null) {
                                //状态码
                                if (registEntity.code == 200) {
                                    ToastUtils.popUpToast("收藏取消成功");
                                } else {
                                    ToastUtils.popUpToast(registEntity.msg);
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
     * 微信分享
     *
     * @param postition 0为微信好友，其他为朋友圈
     */
    private void wechatShare(int postition) {
        // The API is created and registered with AppConfig.APPID on every share. If WeChat is not
        // installed, a toast shows and nothing is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.APPID);
        //将该app注册到微信
        api.registerApp(AppConfig.APPID);
        //判断用户是否下载安装微信
        boolean isWXAppInstalled = api.isWXAppInstalled();
        if (!isWXAppInstalled) {
            Toast.makeText(ShangJiTjDetailActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        //初始化WXWebpageObject
        WXWebpageObject webpage = new WXWebpageObject();
        //分享网页的链接
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareSummary;
        // The app logo is decoded and converted with Util.bmpToByteArray to serve as the message
        // thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon);
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction string, so requests made in different milliseconds get
        // different values.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // For example, position 0 sends to WXSceneSession (a chat), and 1 or any other value sends
        // to WXSceneTimeline.
        req.scene = postition == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
