/*
 * Shows the detail page for one record of model "zccz", identified by the "id" intent extra, and
 * fills it from a server response. After the views are looked up and click handlers wired, every
 * onResume with a non-empty id reposts the detail request. setViewVaule then fills the text,
 * banner and notice WebView, and picks which panels are visible from is_sign. Fields set by that
 * response are read later by the click handlers: favourite toggling, WeChat payment, sharing and
 * dialling. Files the WebView asks to download go through a storage permission request, an OkHttp
 * file download and FileOpenUtils.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.Manifest;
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
 * Detail screen that is its own click listener; titlebarview, reback_btn, titleTv and shareUtils
 * are inherited from BaseActivity, not declared here.
 */
public class ZcczDetailActivity extends BaseActivity implements View.OnClickListener {
    private Banner detail_banner;
    private TextView caizhaobang_xq_tv;//详情标题
    private RelativeLayout share_rel;
    //会员/未入会公共部分
    private TextView detail_title_tv;//title
    private TextView detial_aress_tv;//地址
    private TextView detial_time_tv;//时间
    private RelativeLayout shoucang_rel;
    private ImageView shoucang_img;
    //未登录/未入会
    private LinearLayout detail_nologin_part;//未登录/未入会部分
    private LinearLayout nologin_anniu_ll;
    private TextView nologin_login_tv;
    private TextView nologin_regist_tv;//登录/注册按钮
    private TextView nologin_topay_tv;//支付
    private TextView nologin_uploadvip_tv;
    private TextView nologin_price_tv;//价格
    private TextView nologin_mzsh_tv;//免责说明
    //会员公共部分
    private TextView zccz_zclx_tv;//资产类型
    private TextView zccz_jzsj_tv;//截至日期
    private TextView zccz_cztime_tv;//重组日期
    private TextView zccz_szdq_tv;//所在地区
    //会员/个人公共
    private LinearLayout detail_gonggao_part;//招租公告部分
    private WebView zccz_ggao_wb;//招租公告内容
    //会员/企业 招租企业信息
    private LinearLayout detail_zcczqyxx_part;// 企业信息part
    private TextView zcczqy_name_tv;//企业名称
    private TextView zcczqy_lxr_tv;//企业联系人
    private TextView zcczqy_phone_tv;//企业电话
    private TextView zccz_mzsm_tv;//最下方免责说明、

    /**
     * Record id sent with every request; if the extra is missing, getStringExtra gives null,
     * TextUtils.isEmpty(null) is true and onResume never fetches.
     */
    private String id = "";
    /**
     * Favourite flag as the strings "0" or "1"; a click flips it locally, and every getDetail
     * overwrites it with the server value.
     */
    private String is_collect = "0";
    /**
     * Parsed from info.seefee; Double.valueOf throws NumberFormatException if seefee is
     * non-numeric text, which would abort setViewVaule at that point.
     */
    private double payMoney = 0.00;
    /**
     * Set from info.tel on each detail load; the dial handler only starts the dialer when this is
     * non-empty, so null and "" both end in a toast.
     */
    private String phonenum = "";//拨打电话号码

    /**
     * Download directory on external storage; filename is appended with no separator because
     * getFileName keeps the leading '/', e.g. "/doc.pdf" gives ".../anginliveheip/doc.pdf".
     */
    private String filePath = Environment.getExternalStorageDirectory() + "/anginliveheip";
    /**
     * Written by the download listener before the permission prompt and read by downLoadFile and
     * its success callback, so one download's name is overwritten if another starts first.
     */
    private String filename = "";

    /**
     * Payment client, registered with AppConfig.app_id; sharing builds its own client with
     * AppConfig.APPID instead.
     */
    private IWXAPI wxAPI;
    /**
     * Filled from data.share_url on each detail load; stays "" if sharing happens before the first
     * successful response.
     */
    private String shareUrl = "";
    /**
     * Taken from info.title and used as the WeChat share card title.
     */
    private String shareTitle = "";
    private String shareSummary = "资产处置详情";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zcczdetail;
    }

    @Override
    protected void initDatas() {
        // Registration happens once here so that wxpay can call sendReq on this client later.
        wxAPI = WXAPIFactory.createWXAPI(this, AppConfig.app_id, true);
         /*将应用的appId注册到微信*/
        wxAPI.registerApp(AppConfig.app_id);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes membership, favourite and price after returning
        // from the login, register, membership or payment screens opened here.
        if (!TextUtils.isEmpty(id)) {
            getDetail();//申请详情
        }
    }

    @Override
    protected void initViews() {
        id = getIntent().getStringExtra("id");
        //公共部分
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("资产处置详情");
        // Pads the custom title bar under the status bar and uses dark status-bar icons.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        detail_banner = (Banner) findViewById(R.id.detail_banner);//无图
        caizhaobang_xq_tv = (TextView) findViewById(R.id.caizhaobang_xq_tv);
        caizhaobang_xq_tv.setText("资产处置详情");
        detail_title_tv = (TextView) findViewById(R.id.detail_title_tv);
        detial_aress_tv = (TextView) findViewById(R.id.detial_aress_tv);
        detial_time_tv = (TextView) findViewById(R.id.detial_time_tv);
        shoucang_rel = (RelativeLayout) findViewById(R.id.shoucang_rel);
        share_rel = (RelativeLayout) findViewById(R.id.share_rel);
        shoucang_img = (ImageView) findViewById(R.id.shoucang_img);

        //未登录、未入会部分
        detail_nologin_part = (LinearLayout) findViewById(R.id.detail_nologin_part);
        nologin_anniu_ll = (LinearLayout) findViewById(R.id.nologin_anniu_ll);
        nologin_login_tv = (TextView) findViewById(R.id.nologin_login_tv);
        nologin_regist_tv = (TextView) findViewById(R.id.nologin_regist_tv);
        nologin_topay_tv = (TextView) findViewById(R.id.nologin_topay_tv);
        nologin_uploadvip_tv = (TextView) findViewById(R.id.nologin_uploadvip_tv);
        nologin_price_tv = (TextView) findViewById(R.id.nologin_price_tv);
        nologin_mzsh_tv = (TextView) findViewById(R.id.nologin_mzsh_tv);
        // The disclaimer comes from shareUtils and is set on both the non-member panel and the
        // member-only bottom text.
        nologin_mzsh_tv.setText(shareUtils.gettMZSM());
        nologin_topay_tv = (TextView) findViewById(R.id.nologin_topay_tv);
        nologin_uploadvip_tv = (TextView) findViewById(R.id.nologin_uploadvip_tv);

        //会员部分
        zccz_zclx_tv = (TextView) findViewById(R.id.zccz_zclx_tv);
        zccz_jzsj_tv = (TextView) findViewById(R.id.zccz_jzsj_tv);
        zccz_cztime_tv = (TextView) findViewById(R.id.zccz_cztime_tv);
        zccz_szdq_tv = (TextView) findViewById(R.id.zccz_szdq_tv);
        detail_gonggao_part = (LinearLayout) findViewById(R.id.detail_gonggao_part);
        zccz_ggao_wb = (WebView) findViewById(R.id.zccz_ggao_wb);
        detail_zcczqyxx_part = (LinearLayout) findViewById(R.id.detail_zcczqyxx_part);
        zcczqy_name_tv = (TextView) findViewById(R.id.zcczqy_name_tv);
        zcczqy_lxr_tv = (TextView) findViewById(R.id.zcczqy_lxr_tv);
        zcczqy_phone_tv = (TextView) findViewById(R.id.zcczqy_phone_tv);
        zccz_mzsm_tv = (TextView) findViewById(R.id.zccz_mzsm_tv);
        zccz_mzsm_tv.setText(shareUtils.gettMZSM());

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        share_rel.setOnClickListener(this);
        nologin_login_tv.setOnClickListener(this);
        nologin_regist_tv.setOnClickListener(this);
        nologin_topay_tv.setOnClickListener(this);
        nologin_uploadvip_tv.setOnClickListener(this);
        shoucang_rel.setOnClickListener(this);
        zcczqy_phone_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every clickable view wired in setLisener is dispatched by id here.
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.nologin_login_tv:
                startActivity(new Intent(this, LoginActivity.class));//登录
                break;
            case R.id.nologin_regist_tv:
                startActivity(new Intent(this, RegistOneActivity.class));//注册
                break;
            case R.id.nologin_uploadvip_tv:
                startActivity(new Intent(this, VipUploadActivity.class));//申请入会
                break;
            case R.id.nologin_topay_tv:
                //支付相关
                if (!shareUtils.getIsFirstRunning()) {
                    final NoticeMessgeDialog noticeMessgeDialog = new NoticeMessgeDialog(this);
                    noticeMessgeDialog.show();
                    noticeMessgeDialog.setNoticeTv("您还没有登录，是否去登录？");
                    noticeMessgeDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                        @Override
                        public void isSure() {
                            startActivity(new Intent(ZcczDetailActivity.this, LoginActivity.class));
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                    return;
                }
                wxpay();
                break;
            case R.id.shoucang_rel:
                // The same flag gates favourites. The icon and is_collect change before the
                // request completes, e.g. "0" becomes "1" and addShoucang runs; no callback
                // reverts them.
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
                    startActivity(new Intent(this, LoginActivity.class));//登录
                }

                break;
            case R.id.share_rel: //分享

                // The dialog reports a share target; wechatShare maps 0 to a chat session and any
                // other value to the timeline.
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.show();
                shareDialog.setOnItemClickLicener(new ShareDialog.OnItemClickLicener() {
                    @Override
                    public void shareMethod(int wxId) {
                        wechatShare(wxId);
                    }

                });

                break;
            case R.id.zcczqy_phone_tv:
                //这个权限用于检查个人是否授 予了应用特定权限
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        if (!TextUtils.isEmpty(phonenum)) {
                            Intent intent2 = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phonenum);
                            intent2.setData(data);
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
        }
    }


    /**
     * 资产处置详情
     */
    public void getDetail() {
        // Posts token, user_id, id, model "zccz" and the Android ID. The loading dialog is hidden
        // in both callbacks, and a successful code 200 with data hands off to setViewVaule.
        showLoadingDialog("正在加载...");
        OkHttpUtils
                .post()
                .url(ReqestUrl.DETAIL_URL)
                .addParams("token", shareUtils.getToken2())
                .addParams("user_id", SysUtils.panduNull(shareUtils.getToken()))
                .addParams("id", SysUtils.panduNull(id))
                .addParams("model", "zccz")
                .addParams("mac_id", SysUtils.panduNull(DeviceUtil.getAndroidId(this)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // The callback parameter id shadows the record id field inside these
                    // callbacks.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //隐藏对话框
                        hideLoadingDialog();
                        //请求异常后的业务逻辑
                        ToastUtils.popUpToast("登录异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //隐藏对话框
                        hideLoadingDialog();
                        //请求成功后的业务逻辑
                        String data = ReqestUrl.rebacRequestJson(response, ZcczDetailActivity.this);
                        if (data != null) {
                            // The whole response string is parsed, not the value returned by
                            // rebacRequestJson; a non-200 code or null data shows the server msg
                            // instead of filling the views.
                            GyQgDetailEntity entity = JsonUtils.getObject(response, GyQgDetailEntity.class);
                            if (entity != null) {
                                if (entity.data != null && entity.code == 200) {
                                    //成功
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

    public void setViewVaule(final GyQgDetailEntity.QiuGouxqData data) {
        // A null is_collect from the server falls to the else branch and shows the "off" icon.
        this.is_collect = data.is_collect;//收藏
        this.shareUrl = data.share_url;
        if ("1".equals(is_collect)) {
            shoucang_img.setImageResource(R.mipmap.shoucang_on);
        } else {
            shoucang_img.setImageResource(R.mipmap.shoucang_off);
        }
        //控制显示层
        if ("0".equals(data.is_sign)) {
            //未登录
            detail_nologin_part.setVisibility(View.VISIBLE);
            nologin_anniu_ll.setVisibility(View.VISIBLE);//未登录login/regist-有
            detail_gonggao_part.setVisibility(View.GONE);
            detail_zcczqyxx_part.setVisibility(View.GONE);
            zccz_mzsm_tv.setVisibility(View.GONE);
        } else if ("1".equals(data.is_sign)) {
            detail_nologin_part.setVisibility(View.VISIBLE);
            nologin_anniu_ll.setVisibility(View.GONE);//未入会
            detail_gonggao_part.setVisibility(View.GONE);
            detail_zcczqyxx_part.setVisibility(View.GONE);
            zccz_mzsm_tv.setVisibility(View.GONE);
        } else if ("2".equals(data.is_sign)) {
            //会员
            detail_nologin_part.setVisibility(View.GONE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_gonggao_part.setVisibility(View.VISIBLE);
            detail_zcczqyxx_part.setVisibility(View.VISIBLE);
            zccz_mzsm_tv.setVisibility(View.VISIBLE);
        } else if ("3".equals(data.is_sign)) {
            //会员
            detail_nologin_part.setVisibility(View.GONE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_gonggao_part.setVisibility(View.VISIBLE);
            detail_zcczqyxx_part.setVisibility(View.VISIBLE);
            zccz_mzsm_tv.setVisibility(View.VISIBLE);
        } else if ("4".equals(data.is_sign)) {
            //会员
            detail_nologin_part.setVisibility(View.GONE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_gonggao_part.setVisibility(View.VISIBLE);
            detail_zcczqyxx_part.setVisibility(View.VISIBLE);
            zccz_mzsm_tv.setVisibility(View.VISIBLE);
        }
        // With no info object none of the fields below change, so a refetch keeps the previous
        // values on screen.
        if (data.info != null) {
            //轮播图

            List<String> imgUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(data.info.img)) {
                imgUrls.add(data.info.img);
            }
            if (!TextUtils.isEmpty(data.info.img1)) {
                imgUrls.add(data.info.img1);
            }
            if (!TextUtils.isEmpty(data.info.img2)) {
                imgUrls.add(data.info.img2);
            }
            if (imgUrls.size() > 0) {
                initLoopSwitch(imgUrls);
            }

            // The first price text uses the parsed double, e.g. "10" shows "10.0元", but the block
            // at the seefee check below overwrites it with the raw text "10元".
            if (TextUtils.isEmpty(data.info.seefee)) {
                payMoney = 0.00;
            } else {
                payMoney = Double.valueOf(data.info.seefee);
            }

            nologin_price_tv.setText(payMoney + "元");

            detail_title_tv.setText(data.info.title);

            this.shareTitle = data.info.title;
            detial_aress_tv.setText(data.info.city);
            if (TextUtils.isEmpty(data.info.addtime)) {
                detial_time_tv.setText("---");
            } else {
                // Keeps the first 10 characters, e.g. "YYYY-MM-DD hh:mm:ss" becomes "YYYY-MM-DD";
                // a non-empty value shorter than 10 characters throws
                // StringIndexOutOfBoundsException.
                detial_time_tv.setText(data.info.addtime.substring(0, 10));
            }
            if (!TextUtils.isEmpty(data.info.seefee)) {
                payMoney = Double.valueOf(data.info.seefee);
                nologin_price_tv.setText(data.info.seefee + "元");
            } else {
                payMoney = 0.00;
                nologin_price_tv.setText("0元");
            }

            //会员-资产处置信息
            zccz_zclx_tv.setText(data.info.zclx);
            zccz_jzsj_tv.setText(data.info.stoptime);

            // Shown only when longer than 6 characters and not starting with "0000"; e.g.
            // "0000-00-00" has length 10 but the prefix blanks it, and "abc" is too short and also
            // blanks.
            if (TextUtils.isEmpty(data.info.cztime)) {
                zccz_cztime_tv.setText("");
            } else {
                if (data.info.cztime.length() > 6) {
                    if ("0000".equals(data.info.cztime.substring(0, 4))) {
                        zccz_cztime_tv.setText("");
                    } else {
                        zccz_cztime_tv.setText(data.info.cztime);
                    }
                } else {
                    zccz_cztime_tv.setText("");
                }

            }

            zccz_szdq_tv.setText(data.info.city);
            zcczqy_name_tv.setText(data.info.gsname);

            // The WebView is set up and loaded only when content is non-empty; because onResume
            // refetches, the settings and clients are reapplied and the HTML reloaded on each
            // resume.
            if (!TextUtils.isEmpty(data.info.content)) {
                setWebSetting(data.info.content);
            }
            // The company name was already set unconditionally above; this repeat only applies a
            // non-empty value.
            if (!TextUtils.isEmpty(data.info.gsname)) {
                zcczqy_name_tv.setText(data.info.gsname);
            }

            if (!TextUtils.isEmpty(data.info.name)) {
                zcczqy_lxr_tv.setText(data.info.name);
            }

            // The phone label and the number used for dialling come from the same tel value and
            // stay in step.
            phonenum = data.info.tel;

            zcczqy_phone_tv.setText(data.info.tel);


        }
    }

    /* 设置公告webView */
    public void setWebSetting(final String html) {
        //wv中的Html页面下载监听
        zccz_ggao_wb.setDownloadListener(new MyWebViewDownLoadListener());
        final WebSettings settings = zccz_ggao_wb.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);
        // From Lollipop on, http resources inside https content are allowed to load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许https页面中加载http内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //支持插件
        settings.setPluginState(WebSettings.PluginState.ON);
        // From KitKat on, images load right away. Below that they start off and onPageFinished
        // switches them on after the text has loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        //设置此属性，可任意比例缩放,大视图模式
        settings.setLoadWithOverviewMode(true);
        // No HTTP cache, so every load of the notice fetches its resources again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        // File access is switched off, together with the file-URL cross-access flags below on
        // Jelly Bean and later.
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // onPageStarted shows the loading dialog and onPageFinished hides it, so every page and
        // link load inside the notice shows the spinner.
        zccz_ggao_wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog();
            }

            //加载错误的
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any TLS certificate error cancels that load, with no prompt shown.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //低版本先不加载图片，页面加载完成后再加载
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

            //点击的链接在当前webView中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this same WebView; returning true keeps the system from handing
                // the URL to another app. A failure is only printed.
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
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Script alerts are confirmed at once without showing a dialog.
                result.confirm();//结束弹窗，页面脚本继续执行
                return true;
            }
        });

        if (!TextUtils.isEmpty(html)) {
            // The server HTML is wrapped by getHtml and loaded as UTF-8 with a null base URL, so
            // relative links have no host to resolve against.
            zccz_ggao_wb.loadDataWithBaseURL(null, getHtml(html), "text/html", "utf-8", null);
        }
    }


    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The name is computed before permission is asked; if permission is denied nothing
            // else happens and filename still holds this URL's name.
            filename = getFileName(url);
            //这个权限用于检查个人是否授 予了应用特定权限
            PermissionsUtil.requestPermission(ZcczDetailActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            downLoadFile(url);

                        }

                        @Override
                        public void permissionDenied(String[] permissions) {

                        }
                    },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

        }
    }

    public void downLoadFile(final String textUrl) {
        // The progress dialog is not cancelable, so it stays until either callback dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(ZcczDetailActivity.this);
        //设置进度条风格，风格为长形
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在打开");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setCancelable(false);

        OkHttpUtils//
                .get()//
                .url(textUrl)//
                .build()//
                .execute(new FileCallBack(filePath, filename)//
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
                        // Progress arrives as a fraction, e.g. 0.37 becomes 37 on the 0..100 bar.
                        progressDialog.setProgress((int) (100 * progress));

                        Log.e("info: ", "inProgress" + (int) (100 * progress));
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The path is rebuilt from filePath + filename instead of using response,
                        // and the file is opened only if it exists there.
                        File localFile = new File(filePath + filename);
                        if (localFile.exists()) {
                            FileOpenUtils.openFile(ZcczDetailActivity.this, localFile);
                        }
                        Log.e("info: ", "onResponse :" + response.getAbsolutePath());
                    }
                });
    }


    /**
     * 通过URL获取文件名字的方法
     *
     * @return String
     */
    private String getFileName(String url) {

        // Null or empty URLs give "", so the download would target filePath itself.
        if (TextUtils.isEmpty(url)) {
            Log.d("print", "paramString---->null");
            return "";
        }
        Log.d("print", "paramString:" + url);
        int i = url.lastIndexOf('/');// 一定是找最后一个'/'出现的位置
        if (i > -1) {
            String fileName = url.substring(i, url.length());
            Log.d("print", "paramString.substring(i + 1)------>" + fileName);
            return fileName;
        } else {
            Log.d("print", "i <= -1");
            return "";
        }

    }


    // 组拼数据
    public String getHtml(String content) {
        // Adds a device-width viewport, stretches images to 100% width, sets 15px margins and a
        // 12px font, then appends the server content unchanged.
        String str = "<html>"
                + "<header>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style type=\"text/css\"> img {width:100%;height:auto;}"
                + "body {margin-right:15px;margin-left:15px;margin-top:15px;font-size:12px;word-wrap:break-word;}"
                + "</style>"
                + "</header>"
                + content
                + "</html>";
        return str;
    }


    /**
     * 收藏
     */
    public void addShoucang() {
        // Sends userid, type "3" and dataid; unlike getDetail, a null from rebacRequestJson shows
        // the network-error toast here.
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url(ReqestUrl.ADD_SHOUCANG)
                .addParams("userid", shareUtils.getToken())
                .addParams("type", "3")
                .addParams("dataid", id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //隐藏对话框
                        hideLoadingDialog();
                        //请求异常后的业务逻辑
                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //隐藏对话框
                        hideLoadingDialog();
                        //请求成功后的业务逻辑
                        String data = ReqestUrl.rebacRequestJson(response, ZcczDetailActivity.this);
                        if (data != null) {
                            RegistEntity regist = JsonUtils.getObject(response, RegistEntity.class);
                            if (regist != null) {
                                if (regist.code == 200) {
                                    ToastUtils.popUpToast("收藏成功");
                                } else {
                                    ToastUtils.popUpToast(regist.msg);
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
     * 取消收藏
     */
    public void deleteShoucang() {
        // The keys differ from addShoucang: "typeid" instead of "type", and "id" instead of
        // "dataid".
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url(ReqestUrl.DELETE_SHOUCANG)
                .addParams("userid", shareUtils.getToken())
                .addParams("typeid", "3")
                .addParams("id", id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //隐藏对话框
                        hideLoadingDialog();
                        //请求异常后的业务逻辑
                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //隐藏对话框
                        hideLoadingDialog();
                        //请求成功后的业务逻辑
                        String data = ReqestUrl.rebacRequestJson(response, ZcczDetailActivity.this);
                        if (data != null) {
                            RegistEntity regist = JsonUtils.getObject(response, RegistEntity.class);
                            if (regist != null) {
                                if (regist.code == 200) {
                                    ToastUtils.popUpToast("收藏取消成功");
                                } else {
                                    ToastUtils.popUpToast(regist.msg);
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

    /* 初始化 banner轮播显示广告 */
    public void initLoopSwitch(final List<String> imgUrls) {
        // Clicking a slide opens ShowBigImgeActivity with the full list and the tapped index. The
        // cast to Serializable holds for the ArrayList built in setViewVaule.
        if (imgUrls.size() > 0 && detail_banner != null) {
            detail_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    startActivity(new Intent(ZcczDetailActivity.this, ShowBigImgeActivity.class).putExtra("imgUrls", (Serializable) imgUrls).putExtra("currentPosition", position));
                }
            });
            detail_banner.setImages(imgUrls)
                    .setImageLoader(new GlideImageLoader()).start();
        }
    }


    //自定义加载图片类
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Prefixing "" turns the banner's Object path into a String before Glide loads it.
            Glide.with(context).load("" + path).into(imageView);

        }
    }


    /**
     * 支付
     */
    public void wxpay() {

        // Posts user_id, id, model "zccz" and the Android ID to the pay endpoint. A code 200 with
        // a non-null data.item becomes a PayReq sent through the wxAPI client registered in
        // initDatas.
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url(ReqestUrl.WX_PAY)
                .addParams("user_id", SysUtils.panduNull(shareUtils.getToken()))
                .addParams("id", SysUtils.panduNull(id))
                .addParams("model", "zccz")
                .addParams("mac_id", SysUtils.panduNull(DeviceUtil.getAndroidId(this)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //隐藏对话框
                        hideLoadingDialog();
                        //请求异常后的业务逻辑
                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //隐藏对话框
                        hideLoadingDialog();
                        //请求成功后的业务逻辑
                        String data = ReqestUrl.rebacRequestJson(response, ZcczDetailActivity.this);
                        if (data != null) {
                            String data2 = ReqestUrl.rebacRequestJson(response, ZcczDetailActivity.this);
                            if (data2 != null) {
                                WxPayEntity regist = JsonUtils.getObject(response, WxPayEntity.class);
                                if (regist != null) {
                                    if (regist.data != null && regist.code == 200) {
                                        // With a successful code but no item, no request is sent
                                        // and no message is shown.
                                        if (regist.data.item != null) {
                                            PayReq req = new PayReq();
                                            req.appId = regist.data.item.appid;
                                            req.nonceStr = regist.data.item.nonce_str;
                                            // The package value is the fixed "Sign=WXPay" string
                                            // WeChat app payment expects; the other fields are
                                            // copied unchanged from the server's item.
                                            req.packageValue = "Sign=WXPay";
                                            req.sign = regist.data.item.sign;
                                            req.partnerId = regist.data.item.partnerid;
                                            req.prepayId = regist.data.item.prepayid;
                                            req.timeStamp = regist.data.item.timestamp;
                                            wxAPI.sendReq(req);
                                        }
                                    } else {
                                        ToastUtils.popUpToast(regist.msg);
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

    private void wechatShare(int shareType) {
        // A fresh client with AppConfig.APPID is registered on every share; the early return
        // leaves the user with just a toast when WeChat is missing.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.APPID);
        api.registerApp(AppConfig.APPID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();

        // Shares the share_url and title from the latest detail response along with the fixed
        // summary.
        webpage.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;

        msg.description = shareSummary;

        // The card thumbnail always comes from the bundled logo, converted to bytes by
        // Util.bmpToByteArray.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon);
        msg.thumbData = Util.bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction tag for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        //0 分享给好友，其余分享到朋友圈
        req.scene = shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

    }

}
