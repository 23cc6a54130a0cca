/*
 * Shows one listing, chosen by the "id" intent extra, and lets the user act on it. Each onResume
 * posts to ReqestUrl.DETAIL_URL with model "cqjy". setViewVaule then fills the banner, text fields
 * and announcement WebView, and uses data.is_sign to pick which panels are visible. All clicks go
 * through one onClick switch: collecting calls addShoucang or deleteShoucang, paying runs wxpay
 * and hands the server's fields to the WeChat SDK through wxAPI, and sharing opens ShareDialog and
 * then wechatShare. The fields is_collect, shareUrl, shareTitle and phonenum are written by
 * setViewVaule and read by the click handlers, so each action uses whatever the latest detail
 * response set.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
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

import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.AppConfig;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.dialogs.NoticeMessgeDialog;
import com.lg.zsb.aginlivehelp.dialogs.ShareDialog;
import com.lg.zsb.aginlivehelp.entitys.GyQgDetailEntity;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.entitys.WxPayEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.DeviceUtil;
import com.lg.zsb.aginlivehelp.utils.FileOpenUtils;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.SysUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.lg.zsb.aginlivehelp.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.MyToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 产权交易详情页面
 */

public class CqjyDetailActivity extends BaseActivity implements View.OnClickListener {
    //view视图控件
    private Banner detail_banner;       //轮播图
    private TextView detail_title_tv;   //属性内容
    private TextView detial_aress_tv;   //所在地区
    private TextView detial_time_tv;    //发布时间
    private RelativeLayout shoucang_rel;    //收藏
    private RelativeLayout share_rel;       //分享
    //收藏图标
    private ImageView shoucang_img;
    //登录与未登录页面View
    private LinearLayout detail_nologin_part;
    private LinearLayout nologin_anniu_ll;
    private TextView nologin_login_tv;
    private TextView nologin_regist_tv;
    private TextView nologin_topay_tv;
    private TextView nologin_uploadvip_tv;
    private TextView nologin_price_tv;
    private TextView nologin_mzsh_tv;
    private TextView cqjy_zclx_tv;
    private TextView cqjy_addtime_tv;
    private TextView cqjy_jzsj_tv;
    private TextView cqjy_pmdd_tv;
    private TextView cqjy_xxlx_tv;
    private TextView ggtitle_ddd;
    //公告View
    private LinearLayout detail_gonggao_part;
    private WebView zccz_ggao_wb;
    //资产重组企业信息View
    private LinearLayout detail_zcczqyxx_part;
    private TextView zcczqy_name_tv;
    private TextView zcczqy_lxr_tv;
    private TextView zcczqy_phone_tv;
    private TextView zccz_mzsm_tv;

    /**
     * Read from the intent in initViews and sent as the record id in the detail, pay and
     * collection requests. A missing extra leaves it null, and onResume then skips the detail
     * request.
     */
    private String id = "";
    /**
     * Holds "0" or "1". It is replaced by every detail response and flipped locally as soon as the
     * collect button is tapped.
     */
    private String is_collect = "0";
    /**
     * Parsed from info.seefee in setViewVaule, and set to 0.0 when seefee is empty.
     */
    private double payMoney = 0;
    /**
     * Number dialed by the phone field. It stays empty until a detail response supplies info.tel,
     * and tapping before that only shows a toast.
     */
    private String phonenum = "";


    /**
     * Fixed when the activity is constructed and has no trailing separator. getFileName returns a
     * name that starts with "/", so filePath + filename forms the full path that is opened after a
     * download.
     */
    private String filePath= Environment.getExternalStorageDirectory()+"/anginliveheip";  //存储的位置
    /**
     * Written by MyWebViewDownLoadListener before the storage permission prompt, and read later by
     * downLoadFile.
     */
    private String filename="";          //文件名称
    /**
     * Filled from data.share_url. If the user shares before any detail response arrives, it is
     * still the empty string.
     */
    private String shareUrl = "";
    /**
     * Default share title, replaced by info.title once details load.
     */
    private String shareTitle = "产权交易详情";

    private String shareSummary = "产权交易详情";
    /**
     * Created and registered in initDatas with AppConfig.app_id. It is used only by wxpay, while
     * wechatShare builds its own client with AppConfig.APPID.
     */
    private IWXAPI wxAPI;

    @Override
    protected void initViews() {
        // Runs before the detail request, because onResume reads this id.
        id = getIntent().getStringExtra("id");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("产权交易详情");
        // Pads the title bar under the status bar, uses dark status bar text and keeps the layout
        // above the keyboard.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        detail_banner = findViewById(R.id.detail_banner);
        detail_title_tv = findViewById(R.id.detail_title_tv);
        detial_aress_tv = findViewById(R.id.detial_aress_tv);
        detial_time_tv = findViewById(R.id.detial_time_tv);
        shoucang_rel = findViewById(R.id.shoucang_rel);
        share_rel = findViewById(R.id.share_rel);
        shoucang_img = findViewById(R.id.shoucang_img);
        detail_nologin_part = findViewById(R.id.detail_nologin_part);
        nologin_anniu_ll = findViewById(R.id.nologin_anniu_ll);
        nologin_login_tv = findViewById(R.id.nologin_login_tv);
        nologin_regist_tv = findViewById(R.id.nologin_regist_tv);
        nologin_topay_tv = findViewById(R.id.nologin_topay_tv);
        nologin_uploadvip_tv = findViewById(R.id.nologin_uploadvip_tv);
        nologin_price_tv = findViewById(R.id.nologin_price_tv);
        nologin_mzsh_tv = findViewById(R.id.nologin_mzsh_tv);
        // The same text from shareUtils.gettMZSM() is shown both here in the unpaid panel and in
        // zccz_mzsm_tv in the company panel, so whichever panel is visible carries it.
        nologin_mzsh_tv.setText(shareUtils.gettMZSM());
        nologin_topay_tv = findViewById(R.id.nologin_topay_tv);
        nologin_uploadvip_tv = findViewById(R.id.nologin_uploadvip_tv);
        cqjy_zclx_tv = findViewById(R.id.cqjy_zclx_tv);
        cqjy_addtime_tv = findViewById(R.id.cqjy_addtime_tv);
        cqjy_jzsj_tv = findViewById(R.id.cqjy_jzsj_tv);
        cqjy_pmdd_tv = findViewById(R.id.cqjy_pmdd_tv);
        cqjy_xxlx_tv = findViewById(R.id.cqjy_xxlx_tv);
        ggtitle_ddd = findViewById(R.id.ggtitle_ddd);
        ggtitle_ddd.setText("产权交易公告");
        detail_gonggao_part = findViewById(R.id.detail_gonggao_part);
        zccz_ggao_wb = findViewById(R.id.zccz_ggao_wb);
        detail_zcczqyxx_part = findViewById(R.id.detail_zcczqyxx_part);
        zcczqy_name_tv = findViewById(R.id.zcczqy_name_tv);
        zcczqy_lxr_tv = findViewById(R.id.zcczqy_lxr_tv);
        zcczqy_phone_tv = findViewById(R.id.zcczqy_phone_tv);
        zcczqy_phone_tv.setOnClickListener(this);
        zccz_mzsm_tv = findViewById(R.id.zccz_mzsm_tv);
        zccz_mzsm_tv.setText(shareUtils.gettMZSM());
    }

    @Override
    protected void setLisener() {
        // Every listener is this activity, so each tap is routed by view id in onClick. Banner
        // taps are handled separately in initLoopSwitch.
        reback_btn.setOnClickListener(this);
        share_rel.setOnClickListener(this);
        nologin_login_tv.setOnClickListener(this); //登录
        nologin_regist_tv.setOnClickListener(this); //注册
        nologin_topay_tv.setOnClickListener(this);  //微信支付
        nologin_uploadvip_tv.setOnClickListener(this); //升级vip
        shoucang_rel.setOnClickListener(this);
        zcczqy_phone_tv.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_cqjydetail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(id)) {
            getDetail();
        }
    }

    @Override
    protected void initDatas() {
        // The third argument asks the SDK to check signatures. Registering here, before any tap,
        // lets the later wxAPI.sendReq in wxpay reach the WeChat app.
        wxAPI = WXAPIFactory.createWXAPI(this,AppConfig.app_id,true);
        wxAPI.registerApp(AppConfig.app_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.nologin_login_tv:
                startActivity(new Intent(CqjyDetailActivity.this, LoginActivity.class));
                break;
            case R.id.nologin_regist_tv:
                startActivity(new Intent(CqjyDetailActivity.this, RegistOneActivity.class));
                break;
            case R.id.nologin_topay_tv:
                // Payment goes ahead only when shareUtils.getIsFirstRunning() returns true.
                // Otherwise a dialog offers LoginActivity, and its cancel choice does nothing.
                if (shareUtils.getIsFirstRunning()) {
                    wxpay();
                } else {
                    NoticeMessgeDialog dialog = new NoticeMessgeDialog(this);
                    dialog.show();
                    dialog.setNoticeTv("您还没有登录，是否去登录？");
                    dialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                        @Override
                        public void isSure() {
                            startActivity(new Intent(CqjyDetailActivity.this, LoginActivity.class));
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                }
                break;
            case R.id.nologin_uploadvip_tv:
                startActivity(new Intent(CqjyDetailActivity.this, VipUploadActivity.class));
                break;
            case R.id.shoucang_rel:
                // Both the icon and is_collect change before the server answers, and the server's
                // reply only shows a toast. For example, "0" becomes "1", the icon turns on, and
                // addShoucang posts. When getIsFirstRunning() is false, the user is sent to
                // LoginActivity instead.
                if (shareUtils.getIsFirstRunning()) {
                    if ("0".equals(is_collect)) {
                        is_collect = "1";
                        shoucang_img.setImageResource(R.mipmap.shoucang_on);
                        addShoucang();
                    } else {
                        is_collect = "0";
                        shoucang_img.setImageResource(R.mipmap.shoucang_off);
                        deleteShoucang();
                    }

                } else {
                    startActivity(new Intent(CqjyDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.zcczqy_phone_tv:
                // Dialing runs only inside the permission callback. ACTION_DIAL opens the dialer
                // with "tel:" plus phonenum already filled in, and an empty or null number shows a
                // toast instead.
                PermissionsUtil.requestPermission(CqjyDetailActivity.this, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        if (!TextUtils.isEmpty(phonenum)) {
                            Intent intent2 = new Intent(Intent.ACTION_DIAL);
                            intent2.setData(Uri.parse("tel:" + phonenum));
                            startActivity(intent2);
                        } else {
                            MyToast.show("暂未获取手机号！");

                        }
                    }

                    @Override
                    public void permissionDenied(String[] permissions) {
                        MyToast.show("请同意电话权限");

                    }
                }, Manifest.permission.CALL_PHONE);
                break;
            case R.id.share_rel:
                // The dialog passes an int to shareMethod. wechatShare maps 0 to a chat session
                // and any other value to the timeline.
                ShareDialog shareDialog = new ShareDialog(CqjyDetailActivity.this);
                shareDialog.show();
                shareDialog.setOnItemClickLicener(new ShareDialog.OnItemClickLicener() {
                    @Override
                    public void shareMethod(int who) {
                        wechatShare(who);
                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * 获取详情
     */
    public void getDetail() {
        // Both callbacks hide this dialog, so every path out of the request closes it.
        showLoadingDialog("正在加载...");
        OkHttpUtils.post().url(ReqestUrl.DETAIL_URL)
                .addParams("user_id", SysUtils.panduNull(shareUtils.getToken()))
                .addParams("id", SysUtils.panduNull(id))
                .addParams("token", shareUtils.getToken2())
                .addParams("model", "cqjy")
                .addParams("mac_id", SysUtils.panduNull(DeviceUtil.getAndroidId(this)))
                .tag(this).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("登录异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // When rebacRequestJson returns null, this callback stops without a toast.
                        // Only a parsed entity with code 200 and non-null data reaches
                        // setViewVaule, and any other code shows the server's msg.
                        String rebac = ReqestUrl.rebacRequestJson(response , CqjyDetailActivity.this);
                        if (rebac != null) {
                            GyQgDetailEntity entity = JsonUtils.getObject(response, GyQgDetailEntity.class);
                            if (entity != null) {
                                if (entity.data != null && entity.code == 200) {
                                    setViewVaule(entity.data);
                                } else {
                                    ToastUtils.popUpToast(entity.msg);
                                }
                            } else {
                                ToastUtils.popUpToast("网络异常，请稍后重试!");
                            }
                        }
                    }
                });
    }

    /**
     * Collect state and panel visibility are updated even when info is null. is_sign "0" shows the
     * unpaid panel with its login, pay and VIP buttons, and "1" shows the same panel without
     * buttons. "2", "3" and "4" hide that panel and show the announcement, company details and
     * statement. Any other value, null included, leaves the visibility from the layout or the
     * previous response.
     */
    public void setViewVaule(GyQgDetailEntity.QiuGouxqData data) {
        is_collect = data.is_collect;
        shareUrl = data.share_url;
        if ("1".equals(is_collect)) {
            shoucang_img.setImageResource(R.mipmap.shoucang_on);
        } else {
            shoucang_img.setImageResource(R.mipmap.shoucang_off);
        }
        if ("0".equals(data.is_sign)) {
            detail_nologin_part.setVisibility(View.VISIBLE);
            nologin_anniu_ll.setVisibility(View.VISIBLE);
            detail_gonggao_part.setVisibility(View.GONE);
            detail_zcczqyxx_part.setVisibility(View.GONE);
            zccz_mzsm_tv.setVisibility(View.GONE);
        } else if ("1".equals(data.is_sign)) {
            detail_nologin_part.setVisibility(View.VISIBLE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_gonggao_part.setVisibility(View.GONE);
            detail_zcczqyxx_part.setVisibility(View.GONE);
            zccz_mzsm_tv.setVisibility(View.GONE);
        } else if ("2".equals(data.is_sign)) {
            detail_nologin_part.setVisibility(View.GONE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_gonggao_part.setVisibility(View.VISIBLE);
            detail_zcczqyxx_part.setVisibility(View.VISIBLE);
            zccz_mzsm_tv.setVisibility(View.VISIBLE);
        } else if ("3".equals(data.is_sign)) {
            detail_nologin_part.setVisibility(View.GONE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_gonggao_part.setVisibility(View.VISIBLE);
            detail_zcczqyxx_part.setVisibility(View.VISIBLE);
            zccz_mzsm_tv.setVisibility(View.VISIBLE);
        } else if ("4".equals(data.is_sign)) {
            detail_nologin_part.setVisibility(View.GONE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_gonggao_part.setVisibility(View.VISIBLE);
            detail_zcczqyxx_part.setVisibility(View.VISIBLE);
            zccz_mzsm_tv.setVisibility(View.VISIBLE);
        }

        if (data.info != null) {
            // Up to three banner images are collected in the order img, img1, img2, and empty ones
            // are skipped. For example, if only img and img2 are set, the banner gets two pages.
            // If none are set, the banner is not restarted and keeps its earlier images.
            List<String> imagUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(data.info.img)) {
                imagUrls.add(data.info.img);
            }
            if (!TextUtils.isEmpty(data.info.img1)) {
                imagUrls.add(data.info.img1);
            }
            if (!TextUtils.isEmpty(data.info.img2)) {
                imagUrls.add(data.info.img2);
            }
            if (imagUrls.size() > 0) {
                initLoopSwitch(imagUrls);
            }
            detail_title_tv.setText(data.info.title);
            shareTitle = data.info.title;
            detial_aress_tv.setText(data.info.city);
            if (TextUtils.isEmpty(data.info.addtime)) {
                detial_time_tv.setText("---");
            } else {
                // Keeps the first ten characters, so a value shaped like "YYYY-MM-DD hh:mm:ss"
                // shows only its date part. A non-empty value shorter than ten characters would
                // throw StringIndexOutOfBoundsException.
                detial_time_tv.setText(data.info.addtime.substring(0, 10));
            }
            if (!TextUtils.isEmpty(data.info.seefee)) {
                // seefee must be numeric, because Double.valueOf throws NumberFormatException
                // otherwise. For example, "9.9" gives payMoney 9.9 and the label "9.9元".
                payMoney = Double.valueOf(data.info.seefee);
                nologin_price_tv.setText(data.info.seefee + "元");
            } else {
                payMoney = 0.0;
                nologin_price_tv.setText("0元");
            }
            //设置产权交易的具体数据
            cqjy_zclx_tv.setText(data.info.xzhy);   //资产类型
            cqjy_addtime_tv.setText(data.info.addtime); //发布时间
            cqjy_jzsj_tv.setText(data.info.stoptime);   //截止时间
            cqjy_pmdd_tv.setText(data.info.city);       //拍卖地点
            cqjy_xxlx_tv.setText(data.info.xxlx);       //信息类型
            zcczqy_name_tv.setText(data.info.gsname);
            if (!TextUtils.isEmpty(data.info.gsname)) {
                zcczqy_name_tv.setText(data.info.gsname);
            }
            // The contact name is overwritten only when non-empty, so an empty name leaves the
            // text already on screen.
            if (!TextUtils.isEmpty(data.info.name)) {
                zcczqy_lxr_tv.setText(data.info.name);
            }
            // May be null. The phone click handler checks it with TextUtils.isEmpty before
            // dialing.
            phonenum = data.info.tel; //电话
            zcczqy_phone_tv.setText(data.info.tel);
            // The WebView is configured and loaded only when there is announcement HTML, so
            // records without content leave it blank.
            if (!TextUtils.isEmpty(data.info.content)) {//显示资产公告详情
                setWebSetting(data.info.content);
            }
        }

    }

    /**
     * 设置网页内容
     */
    @SuppressLint("JavascriptInterface")
    public void setWebSetting(String content) {
        // Downloads started by links in the announcement go to MyWebViewDownLoadListener, which
        // starts the permission and file flow.
        zccz_ggao_wb.setDownloadListener(new MyWebViewDownLoadListener());
        WebSettings settings = zccz_ggao_wb.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        //是否可缩放
        settings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load HTTP resources on Lollipop and later.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //开启插件
        settings.setPluginState(WebSettings.PluginState.ON);
        // On KitKat and later, images load with the page. On older versions they are held back
        // until onPageFinished turns loading back on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true); // 4.4.0以上适应
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setLoadWithOverviewMode(true);
        //不使用缓存：
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setAppCacheEnabled(true);    //启用缓存
        settings.setBuiltInZoomControls(true); // 启用缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //WebView内容自适应屏幕
        settings.setUseWideViewPort(true);  // 设置此属性，可任意比例缩放
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);//启用js
        zccz_ggao_wb.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each navigation, including links opened inside the page, shows the loading
                // dialog again, and onPageFinished hides it.
                showLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
            @Override
            @TargetApi(android.os.Build.VERSION_CODES.KITKAT)
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any TLS certificate error cancels the load instead of going on, so such a page
                // never renders.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Uses the settings object captured from setWebSetting, which is the same
                // WebSettings instance as the view's.
                if (!settings.getLoadsImagesAutomatically()){
                    settings.setLoadsImagesAutomatically(true);
                }
                hideLoadingDialog();

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens inside this WebView instead of an outside browser. Returning
                // true tells the WebView the navigation was already handled.
                try {
                    view.loadUrl(url);
                    WebSettings settings = view.getSettings();
                    settings.setJavaScriptEnabled(true);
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
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirms alerts without showing anything, and returning true tells the WebView
                // no default dialog is needed.
                result.confirm();//结束弹窗，页面脚本继续执行
                return true;
            }


        });

        if (!TextUtils.isEmpty(content)) {
            // No base URL is given, so relative references inside content are not resolved against
            // any site. getHtml supplies the surrounding head and styling.
            zccz_ggao_wb.loadDataWithBaseURL(null,
                    getHtml(content), "text/html", "utf-8",
                    null);
        }
    }

    public void downLoadFile(String url){
        // The bar runs from 0 to 100 and is set not cancelable after show, so the user waits for
        // onError or onResponse to dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在打开");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setCancelable(false);

        // FileCallBack writes the body under filePath with the current filename, which must
        // already be set by the download listener.
        OkHttpUtils.get().url(url)
                .build().execute(new FileCallBack(filePath,filename)//准备一个文件 并设置文件名称
        {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("info: ", "onError :" + e.getMessage());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                MyToast.show("文件下载失败，请联系后台管理人员！");

            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // progress is a fraction from 0 to 1, so 0.42 becomes 42 on the bar.
                progressDialog.setProgress((int)(progress * 100));
                Log.e("info: ", "inProgress" + (int)(progress * 100));
            }

            @Override
            public void onResponse(File response, int id) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Opens the file at filePath + filename. For example, a name of "/a.pdf" gives
                // ".../anginliveheip/a.pdf", which is passed to FileOpenUtils.openFile only if it
                // exists.
                File saveFile = new File(filePath+filename);
                if (saveFile.exists()){
                     FileOpenUtils.openFile(CqjyDetailActivity.this,saveFile);
                }
                Log.e("info: ", "onResponse :" + response.getAbsolutePath());
            }
        });
    }

    /**
     * Returns "" for null or empty input and for input without '/'. Otherwise it keeps everything
     * from the last '/', slash included. For example, "docs/a.pdf" gives "/a.pdf", and any query
     * string after the name stays attached.
     */
    private String getFileName(String path){
        if(TextUtils.isEmpty(path)){
            Log.d("print", "paramString---->null");
            return "";
        }
        Log.d("print", "paramString:" + path);
        int i = path.lastIndexOf('/');
        if (i <= -1) {
            Log.d("print", "i <= -1");
            return "";
        }
        String string = path.substring(i,path.length());
        Log.d("print", "paramString.substring(i + 1)------>" + string);
        return string;
    }

    /**
     * Wraps an HTML fragment in a head that fixes the viewport to the device width and turns off
     * user scaling. Its CSS stretches images to full width with auto height and sets 15px margins,
     * 12px text and word wrapping. The fragment itself is inserted unchanged.
     */
    public String getHtml(String html) {
        String header = "<html><header><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + " <style type=\"text/css\"> " + "img " + "{width:100%;height:auto;}"
                + "body {margin-right:15px;margin-left:15px;margin-top:15px;font-size:12px;word-wrap:break-word;}</style></header>";
        String body = html;
        String end = "</html>";

        String html_data = header + body + end;
        return html_data;
    }
    /**
     * 添加到收藏
     */
    public void addShoucang() {
        // Sends type "5" and dataid, while deleteShoucang sends typeid "5" and id, so keep each
        // endpoint's parameter names as they are. Unlike getDetail, a null result from
        // rebacRequestJson here shows a network toast.
        showLoadingDialog();
        OkHttpUtils.post().url(ReqestUrl.ADD_SHOUCANG).addParams("userid", shareUtils.getToken()).addParams("type", "5").addParams("dataid", id).tag(this)
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        String rebac = ReqestUrl.rebacRequestJson(response ,CqjyDetailActivity.this);
                        if (rebac != null) {
                            RegistEntity registEntity = JsonUtils.getObject(response, RegistEntity.class);
                            if (registEntity != null) {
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
        // Sent right after the icon has already switched off in onClick. Success and failure only
        // differ in the toast shown.
        showLoadingDialog();
        OkHttpUtils.post().url(ReqestUrl.DELETE_SHOUCANG).addParams("userid", shareUtils.getToken()).addParams("typeid", "5").addParams("id", id).tag(this)
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        String rebac = ReqestUrl.rebacRequestJson(response ,CqjyDetailActivity.this);
                        if (rebac != null) {
                            RegistEntity registEntity = JsonUtils.getObject(response, RegistEntity.class);
                            if (registEntity != null) {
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
     * The list is cast to Serializable for the intent extra, so callers must pass a serializable
     * list such as the ArrayList built in setViewVaule. A tap opens ShowBigImgeActivity at the
     * tapped position.
     */
    public void initLoopSwitch(final List<String> imagUrls) {
        if (imagUrls.size() > 0 && detail_banner != null) {
            detail_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    startActivity(new Intent(CqjyDetailActivity.this, ShowBigImgeActivity.class)
                            .putExtra("imgUrls", (Serializable) imagUrls)
                            .putExtra("currentPosition", position));
                }
            });
            // The listener is set before start, so taps on the first page are handled too.
            detail_banner.setImages(imagUrls).setImageLoader(new GlideImageLoader()).start();
        }
    }

    /**
     * 功能：微信支付调用的接口类
     */
    public void wxpay() {
        // Posts the record id and model. On a code-200 reply with data.item, the server's appid,
        // nonce, sign, partner id, prepay id and timestamp are copied into a PayReq with the fixed
        // package "Sign=WXPay" and sent through wxAPI. A reply without item does nothing and shows
        // no toast.
        showLoadingDialog();
        OkHttpUtils.post().url(ReqestUrl.WX_PAY)
                .addParams("user_id", SysUtils.panduNull(shareUtils.getToken()))
                .addParams("id", SysUtils.panduNull(id))
                .addParams("model", "cqjy")
                .addParams("mac_id", SysUtils.panduNull(DeviceUtil.getAndroidId(this)))
                .tag(this).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        String rebac = ReqestUrl.rebacRequestJson(response ,CqjyDetailActivity.this);
                        if (rebac != null) {
                            String rebac2 = ReqestUrl.rebacRequestJson(response ,CqjyDetailActivity.this);
                            if (rebac2 != null) {
                                WxPayEntity wxPayEntity = (WxPayEntity) JsonUtils.getObject(response, WxPayEntity.class);
                                if (wxPayEntity != null) {
                                    if (wxPayEntity.data != null && wxPayEntity.code == 200) {
                                        if (wxPayEntity.data.item != null) {
                                            PayReq payReq = new PayReq();
                                            payReq.appId = wxPayEntity.data.item.appid;
                                            payReq.nonceStr = wxPayEntity.data.item.nonce_str;
                                            payReq.packageValue = "Sign=WXPay";
                                            payReq.sign = wxPayEntity.data.item.sign;
                                            payReq.partnerId = wxPayEntity.data.item.partnerid;
                                            payReq.prepayId = wxPayEntity.data.item.prepayid;
                                            payReq.timeStamp = wxPayEntity.data.item.timestamp;
                                            wxAPI.sendReq(payReq);
                                        }
                                    } else {
                                        ToastUtils.popUpToast(wxPayEntity.msg);
                                    }
                                } else {
                                    ToastUtils.popUpToast("网络异常，请稍后重试!");
                                }
                            } else {
                                ToastUtils.popUpToast("网络异常，请稍后重试!");
                            }
                        }
                    }
                });
    }

    /**
     * Banner calls displayImage once per page. The path is turned into a string by concatenating
     * it with "", and FIT_XY stretches each image to fill the banner.
     */
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load("" + path).into(imageView);
        }
    }

    /**
     * filename is taken from the URL before the storage permissions are requested. When permission
     * is granted, downLoadFile fetches the URL; when it is denied, nothing happens.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            filename = getFileName(url);//设置文件名称  为了打开的时候我们要指定是什么格式的文件
            PermissionsUtil.requestPermission(CqjyDetailActivity.this, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permissions) {
                    downLoadFile(url);
                }

                @Override
                public void permissionDenied(String[] permissions) {

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        }
    }

    /**
     * Builds a new client with AppConfig.APPID on each share and stops with a toast if WeChat is
     * not installed. The message carries shareUrl, shareTitle, shareSummary and the app logo as a
     * thumbnail. The transaction id is the current time in milliseconds, and flag 0 sends to a
     * chat session while any other value posts to the timeline.
     */
    private void wechatShare(int flag) {
        IWXAPI api = WXAPIFactory.createWXAPI(CqjyDetailActivity.this, AppConfig.APPID);
        api.registerApp(AppConfig.APPID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(CqjyDetailActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareSummary;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon);
        msg.thumbData = Util.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

    }
}
