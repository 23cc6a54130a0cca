/*
 * Shows one procurement-and-bidding detail record: it fetches the record by its Intent id and
 * fills a banner, summary fields, contact details and an HTML announcement in a WebView. Which
 * panels show depends on the server's is_sign value, so the same layout serves guests, paying
 * users and full viewers. Login, registration, pay, VIP-upgrade, favourite, share and call buttons
 * all route through onClick. Announcement attachments go through a WebView download listener to an
 * OkHttp file download that opens the saved file. The record id, favourite flag, share fields,
 * phone number and download file name are fields shared between these steps, so a detail load must
 * finish before share, call or download use them.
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
 * 描述：采招邦详情页面
 */

public class CzbDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 收藏，分享
     */
    private RelativeLayout shoucang_rel, share_rel;
    /**
     * 招商宝标题
     */
    private TextView detail_title_tv;
    /**
     * 招商宝图片
     */
    private Banner detail_banner;
    /**
     * 收藏图标
     */
    private ImageView shoucang_img;

    /**
     * 招商宝地点，时间
     */
    private TextView detial_aress_tv, detial_time_tv;

    /********
     * 未登录 or 用户没有配置角色 -start-
     */
    private LinearLayout detail_nologin_part;
    /**
     * 登录or注册按钮
     */
    private LinearLayout nologin_anniu_ll;
    /**
     * Login and register buttons inside nologin_anniu_ll; onClick opens LoginActivity and
     * RegistOneActivity for them.
     */
    private TextView nologin_login_tv, nologin_regist_tv;

    /**
     * 支付说明 价格
     */
    private TextView nologin_topay_tv, nologin_uploadvip_tv, nologin_mzsh_tv, nologin_price_tv;
    /******** 未登录 or 用户没有配置角色 -end-*****************/
    /**
     * 招商详情:
     * 招商区域,时间,地址等信息.
     */
    private TextView zccz_zclx_tv, zccz_jzsj_tv, zccz_cztime_tv, zccz_szdq_tv;
    /**
     * 免责声明
     */
    private TextView zccz_mzsm_tv, zccz_cztimetitle;

    /**
     * 招商综合信息详情
     */
    private LinearLayout detail_gonggao_part;
    /**
     * Holds the announcement HTML; setWebSetting configures it again each time detail data arrives
     * with non-empty content.
     */
    private WebView zccz_ggao_wb;
    /**
     * 公告详情
     */
    private TextView ggtitle_ddd;

    /**
     * 招商综合企业信息
     */
    private LinearLayout detail_zcczqyxx_part;
    /**
     * Enterprise name, contact person and phone; a tap on the phone view starts the
     * call-permission flow in onClick.
     */
    private TextView zcczqy_name_tv, zcczqy_lxr_tv, zcczqy_phone_tv;


    /**
     * Record id from the "id" Intent extra; it keys the detail, favourite and pay requests, and
     * onResume skips the fetch while it is null or empty.
     */
    private String id = "";
    /**
     * 是否已经收藏
     * 0-未收藏 1-收藏
     */
    private String is_collect = "0";
    /**
     * 支付的 金额
     */
    private double payMoney = 0;
    /**
     * 负责人的 手机号
     */
    private String phonenum = "";
    /**
     * 文件下载目录
     */
    private String filePath = Environment.getExternalStorageDirectory() + "/anginliveheip";
    /**
     * Name of the file being downloaded; MyWebViewDownLoadListener writes it just before calling
     * downLoadFile, which reads it both for the callback target and for the opened path.
     */
    private String filename = "";
    /**
     * 分享url
     */
    private String shareUrl = "";
    /**
     * 分享的标题
     */
    private String shareTitle = "";
    /**
     * Fixed share description; shareUrl and shareTitle are only filled by setViewVaule, so a share
     * before the detail loads sends empty strings.
     */
    private String shareSummary = "采招邦详情";
    /**
     * 微信支付
     */
    private IWXAPI wxAPI;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_zcczdetail;
    }

    @Override
    protected void initDatas() {
        // This instance, registered with AppConfig.app_id, is the one wxpay sends its PayReq
        // through; wechatShare builds a separate one.
        wxAPI = WXAPIFactory.createWXAPI(this, AppConfig.app_id, true);
        wxAPI.registerApp(AppConfig.app_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail request runs again on every resume, not just once, so the panels and
        // favourite icon are redrawn from the server each time the user comes back to this screen.
        if (!TextUtils.isEmpty(id)) {
            getDetail();
        }
    }

    @Override
    protected void initViews() {
        // May be null if the extra is absent; every later use goes through TextUtils.isEmpty or
        // SysUtils.panduNull.
        id = getIntent().getStringExtra("id");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("采招邦详情");
        // Applies the immersive status bar with the title bar as padding target and dark
        // status-bar icons.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        detail_banner = (Banner) findViewById(R.id.detail_banner);
        detail_title_tv = (TextView) findViewById(R.id.detail_title_tv);
        detial_aress_tv = (TextView) findViewById(R.id.detial_aress_tv);
        detial_time_tv = (TextView) findViewById(R.id.detial_time_tv);

        shoucang_rel = (RelativeLayout) findViewById(R.id.shoucang_rel);
        share_rel = (RelativeLayout) findViewById(R.id.share_rel);
        shoucang_img = (ImageView) findViewById(R.id.shoucang_img);

        detail_nologin_part = (LinearLayout) findViewById(R.id.detail_nologin_part);
        nologin_anniu_ll = (LinearLayout) findViewById(R.id.nologin_anniu_ll);
        nologin_login_tv = (TextView) findViewById(R.id.nologin_login_tv);
        nologin_regist_tv = (TextView) findViewById(R.id.nologin_regist_tv);
        nologin_topay_tv = (TextView) findViewById(R.id.nologin_topay_tv);
        nologin_uploadvip_tv = (TextView) findViewById(R.id.nologin_uploadvip_tv);
        nologin_price_tv = (TextView) findViewById(R.id.nologin_price_tv);
        nologin_mzsh_tv = (TextView) findViewById(R.id.nologin_mzsh_tv);
        // The same shareUtils.gettMZSM text also fills zccz_mzsm_tv below, so both panels show one
        // disclaimer.
        nologin_mzsh_tv.setText(shareUtils.gettMZSM());
        nologin_topay_tv = (TextView) findViewById(R.id.nologin_topay_tv);
        nologin_uploadvip_tv = (TextView) findViewById(R.id.nologin_uploadvip_tv);

        zccz_zclx_tv = (TextView) findViewById(R.id.zccz_zclx_tv);
        zccz_jzsj_tv = (TextView) findViewById(R.id.zccz_jzsj_tv);
        zccz_cztime_tv = (TextView) findViewById(R.id.zccz_cztime_tv);
        zccz_szdq_tv = (TextView) findViewById(R.id.zccz_szdq_tv);
        zccz_cztimetitle = (TextView) findViewById(R.id.zccz_cztimetitle);

        detail_gonggao_part = (LinearLayout) findViewById(R.id.detail_gonggao_part);
        zccz_ggao_wb = (WebView) findViewById(R.id.zccz_ggao_wb);
        ggtitle_ddd = (TextView) findViewById(R.id.ggtitle_ddd);
        // Fixed heading for the announcement section; the body comes from the WebView.
        ggtitle_ddd.setText("公告详情");

        detail_zcczqyxx_part = (LinearLayout) findViewById(R.id.detail_zcczqyxx_part);
        zcczqy_name_tv = (TextView) findViewById(R.id.zcczqy_name_tv);
        zcczqy_lxr_tv = (TextView) findViewById(R.id.zcczqy_lxr_tv);
        zcczqy_phone_tv = (TextView) findViewById(R.id.zcczqy_phone_tv);

        zccz_mzsm_tv = (TextView) findViewById(R.id.zccz_mzsm_tv);
        zccz_mzsm_tv.setText(shareUtils.gettMZSM());
    }

    @Override
    protected void setLisener() {
        // The banner is not wired here; its click listener is set in initLoopSwitch once images
        // exist.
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
        // Dispatches every button registered in setLisener by view id; ids not listed fall to the
        // empty default.
        switch (v.getId()) {
            case R.id.reback_btn://退出
                finish();
                break;
            case R.id.nologin_login_tv://登录
                startActivity(new Intent(CzbDetailActivity.this, LoginActivity.class));
                break;
            case R.id.nologin_regist_tv://注册
                startActivity(new Intent(CzbDetailActivity.this, RegistOneActivity.class));
                break;
            case R.id.nologin_topay_tv://支付
                // When shareUtils.getIsFirstRunning() returns true the pay request is sent at
                // once; otherwise a confirm dialog offers the login screen instead.
                if (shareUtils.getIsFirstRunning()) {
                    wxpay();
                } else {
                    NoticeMessgeDialog dialog = new NoticeMessgeDialog(CzbDetailActivity.this);
                    dialog.show();
                    dialog.setNoticeTv("您还没有登录，是否去登录？");
                    // Only the confirm branch acts; cancel just lets the dialog close with no
                    // request sent.
                    dialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                        @Override
                        public void isSure() {
                            startActivity(new Intent(CzbDetailActivity.this, LoginActivity.class));
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                }
                break;
            case R.id.nologin_uploadvip_tv://升级VIP
                startActivity(new Intent(CzbDetailActivity.this, VipUploadActivity.class));
                break;
            case R.id.shoucang_rel://收藏
                // The flag and icon flip before the request is sent, and the add/delete callbacks
                // only show a toast, so is_collect keeps the new value whatever the server answers
                // until the next getDetail overwrites it.
                if (shareUtils.getIsFirstRunning()) {
                    if ("0".equals(is_collect)) {//收藏
                        is_collect = "1";
                        shoucang_img.setImageResource(R.mipmap.shoucang_on);
                        addShoucang();
                    } else {//取消收藏
                        is_collect = "0";
                        shoucang_img.setImageResource(R.mipmap.shoucang_off);
                        deleteShoucang();
                    }
                } else {
                    startActivity(new Intent(CzbDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.share_rel://分享
                // The dialog reports the chosen target as an int, which wechatShare maps to chat
                // (0) or timeline (any other value).
                ShareDialog dialog = new ShareDialog(CzbDetailActivity.this);
                dialog.show();
                dialog.setOnItemClickLicener(new ShareDialog.OnItemClickLicener() {
                    @Override
                    public void shareMethod(int type) {
                        wechatShare(type);
                    }
                });
                break;
            case R.id.zcczqy_phone_tv://联系人的 手机号

                // The dialer is opened only after CALL_PHONE is granted; with an empty phonenum
                // (detail not loaded or no tel) a toast is shown instead.
                PermissionsUtil.requestPermission(CzbDetailActivity.this, new PermissionListener() {
                    // 权限申请成功时调用
                    @Override
                    public void permissionGranted(String[] permission) {
                        // 申请成功后调用打电话
                        if (!TextUtils.isEmpty(phonenum)) {
                            Intent intent2 = new Intent(Intent.ACTION_DIAL);
                            intent2.setData(Uri.parse("tel:" + phonenum));
                            startActivity(intent2);
                        } else {
                            MyToast.show("暂未获取手机号！");
                        }

                    }

                    // 用户拒绝权限申请的回调
                    @Override
                    public void permissionDenied(String[] permission) {
                        MyToast.show("请同意电话权限");
                    }
                }, Manifest.permission.CALL_PHONE);
                break;
            default:
                break;
        }
    }

    /**
     * 详情
     */
    public void getDetail() {
        // Posts the record id with model "czb", both stored tokens and the Android id; the request
        // is tagged with this Activity and the loading dialog is hidden in both callbacks.
        showLoadingDialog("正在加载...");
        OkHttpUtils.post()
                .url(ReqestUrl.DETAIL_URL)
                .addParams("token", shareUtils.getToken2())
                .addParams("user_id", SysUtils.panduNull(shareUtils.getToken()))
                .addParams("id", SysUtils.panduNull(id))
                .addParams("model", "czb")
                .addParams("mac_id", SysUtils.panduNull(DeviceUtil.getAndroidId(this)))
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
                        // rebacRequestJson acts as a gate: when it returns null nothing more is
                        // done here, so no toast is shown from this callback in that case.
                        if (ReqestUrl.rebacRequestJson(response, CzbDetailActivity.this) != null) {
                            GyQgDetailEntity entity = JsonUtils.getObject(response, GyQgDetailEntity.class);
                            if (entity != null) {
                                // Both a non-null data block and code 200 are needed; any other
                                // response shows the server's msg.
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
     * 设置详情数据
     *
     * @param entity 详情数据
     */
    public void setViewVaule(GyQgDetailEntity.QiuGouxqData entity) {
        // The server's favourite flag and share URL overwrite local state on every load, which is
        // what resyncs the icon after a toggle.
        is_collect = entity.is_collect;
        shareUrl = entity.share_url;
        if ("1".equals(is_collect)) {
            shoucang_img.setImageResource(R.mipmap.shoucang_on);
        } else {
            shoucang_img.setImageResource(R.mipmap.shoucang_off);
        }
        /**
         *未登录 or 用户没有配置角色
         *看不见负责人联系方式功能列表
         */
        if ("0".equals(entity.is_sign)) {

            // is_sign "0": the no-login panel shows with its login/register buttons, and the
            // announcement, enterprise contact and disclaimer stay hidden.
            detail_nologin_part.setVisibility(View.VISIBLE);
            nologin_anniu_ll.setVisibility(View.VISIBLE);

            detail_gonggao_part.setVisibility(View.GONE);//公告
            detail_zcczqyxx_part.setVisibility(View.GONE);//招商企业
            zccz_mzsm_tv.setVisibility(View.GONE);//免责申明
        } else if ("1".equals(entity.is_sign)) {

            // is_sign "1": the same panel shows without the login buttons, leaving the price, pay
            // and VIP controls.
            detail_nologin_part.setVisibility(View.VISIBLE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_gonggao_part.setVisibility(View.GONE);//公告
            detail_zcczqyxx_part.setVisibility(View.GONE);//招商企业
            zccz_mzsm_tv.setVisibility(View.GONE);//免责申明
        } else if ("2".equals(entity.is_sign)) {
            // is_sign "2", "3" and "4" all give the same layout: the pay panel hides and the full
            // announcement, contact and disclaimer show. Any other value leaves visibility as it
            // was.
            detail_nologin_part.setVisibility(View.GONE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_gonggao_part.setVisibility(View.VISIBLE);//公告
            detail_zcczqyxx_part.setVisibility(View.VISIBLE);//招商企业
            zccz_mzsm_tv.setVisibility(View.VISIBLE);//免责申明
        } else if ("3".equals(entity.is_sign)) {
            detail_nologin_part.setVisibility(View.GONE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_gonggao_part.setVisibility(View.VISIBLE);//公告
            detail_zcczqyxx_part.setVisibility(View.VISIBLE);//招商企业
            zccz_mzsm_tv.setVisibility(View.VISIBLE);//免责申明
        } else if ("4".equals(entity.is_sign)) {
            detail_nologin_part.setVisibility(View.GONE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_gonggao_part.setVisibility(View.VISIBLE);//公告
            detail_zcczqyxx_part.setVisibility(View.VISIBLE);//招商企业
            zccz_mzsm_tv.setVisibility(View.VISIBLE);//免责申明
        }


        if (entity.info != null) {
            // Builds the banner list from up to three image fields, skipping empty ones; for
            // example img and img2 set with img1 empty gives a two-item list, and zero items
            // leaves the banner unstarted.
            List<String> imgUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(entity.info.img)) {
                imgUrls.add(entity.info.img);
            }
            if (!TextUtils.isEmpty(entity.info.img1)) {
                imgUrls.add(entity.info.img1);
            }
            if (!TextUtils.isEmpty(entity.info.img2)) {
                imgUrls.add(entity.info.img2);
            }
            if (imgUrls.size() > 0) {
                initLoopSwitch(imgUrls);
            }

            detail_title_tv.setText(entity.info.title);
            shareTitle = entity.info.title;
            detial_aress_tv.setText(entity.info.city);
            // An empty addtime shows "---"; otherwise only its first ten characters are shown.
            if (TextUtils.isEmpty(entity.info.addtime)) {
                detial_time_tv.setText("---");
            } else {
                detial_time_tv.setText(entity.info.addtime.substring(0, 10));
            }

            // The price text comes straight from seefee with "元" appended; an empty seefee resets
            // payMoney and shows "0元".
            if (!TextUtils.isEmpty(entity.info.seefee)) {
                payMoney = Double.valueOf(entity.info.seefee);//支付的金额
                nologin_price_tv.setText(entity.info.seefee + "元");
            } else {
                payMoney = 0;
                nologin_price_tv.setText("0元");
            }
            zccz_zclx_tv.setText(entity.info.xzhy);//招商类型
            zccz_jzsj_tv.setText(entity.info.stoptime);//截止时间
            zccz_cztime_tv.setText(entity.info.kbtime);//开标时间
            zccz_szdq_tv.setText(entity.info.city);//所在地区
            zcczqy_name_tv.setText(entity.info.gsname);//公司名字
            zcczqy_lxr_tv.setText(entity.info.name);//联系人
            zcczqy_phone_tv.setText(entity.info.tel);//联系方式
            // Cached for the call button; it is only valid after a detail load has run.
            phonenum = entity.info.tel;
            if (!TextUtils.isEmpty(entity.info.content)) {//公告
                // Only non-empty content reaches setWebSetting, so with no announcement the
                // WebView keeps any earlier settings and page.
                setWebSetting(entity.info.content);
            }
        }
    }

    /**
     * 设置 webview 并加载公告内容
     *
     * @param content 公告内容
     */
    public void setWebSetting(String content) {
        //处理文件下载
        zccz_ggao_wb.setDownloadListener(new MyWebViewDownLoadListener());

        // Final so the WebViewClient below can read and change the same settings object in
        // onPageFinished.
        final WebSettings settings = zccz_ggao_wb.getSettings();
        // 设置默认的编码
        settings.setDefaultTextEncodingName("utf-8");
        // 设置支持Zoom
        settings.setSupportZoom(true);
        // 设置支持混合内容和HTTP、HTTPS的请求
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop, hence the version check; it lets http
            // resources load inside https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 设置启用插件
        settings.setPluginState(WebSettings.PluginState.ON);
        // KITKAT及以上自动加载图片，否则在页面加载完成后再加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KitKat images are held back at first and switched on in onPageFinished, so
            // text renders before images.
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        // 不使用缓存机制
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置支持DOM存储对象
        settings.setDomStorageEnabled(true);
        // 允许打开WebView内的文件系统
        settings.setAllowFileAccess(true);
        // 禁止file://形式的页面跨域访问及读取其他本地文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        settings.setAppCacheEnabled(true);//启用应用缓存
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // JavaScript is on for the announcement page; shouldOverrideUrlLoading sets it again for
        // each followed link.
        settings.setJavaScriptEnabled(true);//设置JS支持

        // A new client is set on every call, so repeated detail loads replace rather than stack
        // these callbacks.
        zccz_ggao_wb.setWebViewClient(new WebViewClient() {
            @Override

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Pairs with hideLoadingDialog in onPageFinished; each page start, including
                // followed links, shows the shared loading dialog.
                showLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Certificate errors cancel the load rather than proceed, so a page with a bad
            // certificate stays blank.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //设置 自动加载图片
                if (!settings.getLoadsImagesAutomatically()) {
                    // Finishes the pre-KitKat deferred image loading; on newer versions the flag
                    // is already true and nothing changes.
                    settings.setLoadsImagesAutomatically(true);
                }
                hideLoadingDialog();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // Passes through to the default, so no request is intercepted or rewritten.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView instead of an outside browser.
                try {
                    //自己加载
                    view.loadUrl(url);
                    //设置可以支持js
                    view.getSettings().setJavaScriptEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true tells the WebView the navigation was handled here, avoiding a
                // second load of the same URL.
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
                // Alerts are confirmed at once with no dialog, so page scripts never block waiting
                // on the user.
                result.confirm();//结束弹窗，页面脚本继续执行
                return true;
            }
        });
        if (!TextUtils.isEmpty(content)) {
            // A null base URL means relative links in the content have no origin to resolve
            // against; the text is wrapped by getHtml first.
            zccz_ggao_wb.loadDataWithBaseURL(null, getHtml(content), "text/html", "utf-8", null);//加载公告内容
        }
    }

    public void downLoadFile(String url) {
        // Horizontal progress dialog on a 0–100 scale, fed by inProgress; it can't be cancelled,
        // so it stays until onError or onResponse dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(CzbDetailActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在打开");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setCancelable(false);
        // Plain GET of the attachment URL; the FileCallBack is given filePath and the current
        // filename as its target.
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(filePath, filename) {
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
                        // progress arrives as a fraction, so 0.42 becomes 42 on the dialog's 0–100
                        // scale.
                        progressDialog.setProgress((int) (100 * progress));
                        Log.e("info: ", "inProgress" + (int) (100 * progress));
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Rebuilds the path from the fields rather than using the callback's File;
                        // this works with no separator because filename keeps its leading slash,
                        // e.g. "/b.pdf" gives ".../anginliveheip/b.pdf". If the file is missing
                        // nothing is opened and no message is shown.
                        File file = new File(filePath + filename);
                        if (file.exists()) {//判断是否有该文件
                            FileOpenUtils.openFile(CzbDetailActivity.this, file);
                        }
                        Log.e("info: ", "onResponse :" + response.getAbsolutePath());
                    }
                });
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Sets the shared filename first, because downLoadFile reads it when building the
            // callback and the final path.
            filename = getFileName(url);
            downLoadFile(url);
        }
    }


    /**
     * Returns the URL tail from the last '/' onward, or "" when the URL is empty or has no slash.
     */
    private String getFileName(String url) {
        String str = "";
        if (TextUtils.isEmpty(url)) {
            Log.d("print", "paramString---->null");
            return str;
        }
        Log.d("print", "paramString:" + url);
        int i = url.lastIndexOf('/');
        if (i <= -1) {
            Log.d("print", "i <= -1");
            return str;
        }
        str = url.substring(i, url.length());
        Log.d("print", "paramString.substring(i + 1)------>" + str);
        return str;
    }

    /**
     * 将公告内容包装成html
     *
     * @param content 公告内容
     * @return html
     */
    public String getHtml(String content) {
        // Wraps the fragment with a device-width viewport, full-width auto-height images and 15px
        // side and top margins so the announcement fits the phone screen.
        String mod = "<html><header><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style type=\"text/css\"> img {width:100%;height:auto;}body {margin-right:15px;margin-left:15px;margin-top:15px;font-size:12px;word-wrap:break-word;}</style></header>";
        mod = mod + content + "</html>";
        return mod;
    }

    /**
     * 收藏
     */
    public void addShoucang() {
        showLoadingDialog();
        // Adds a favourite with type "6" and the record id as dataid; the delete call below uses
        // typeid and id for the same values.
        OkHttpUtils.post()
                .url(ReqestUrl.ADD_SHOUCANG)
                .addParams("userid", shareUtils.getToken())
                .addParams("type", "6")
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
                        if (ReqestUrl.rebacRequestJson(response, CzbDetailActivity.this) != null) {
                            RegistEntity entity = JsonUtils.getObject(response, RegistEntity.class);
                            if (entity != null) {
                                if (entity.code == 200) {
                                    ToastUtils.popUpToast("收藏成功");
                                } else {
                                    ToastUtils.popUpToast(entity.msg);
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
        showLoadingDialog();
        // Removes the favourite; unlike getDetail the user id here is sent without panduNull.
        OkHttpUtils.post()
                .url(ReqestUrl.DELETE_SHOUCANG)
                .addParams("userid", shareUtils.getToken())
                .addParams("typeid", "6")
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
                        if (ReqestUrl.rebacRequestJson(response, CzbDetailActivity.this) != null) {
                            RegistEntity entity = JsonUtils.getObject(response, RegistEntity.class);
                            if (entity != null) {
                                if (entity.code == 200) {
                                    ToastUtils.popUpToast("收藏取消成功");
                                } else {
                                    ToastUtils.popUpToast(entity.msg);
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

    //--------start------轮播设置-----------
    public void initLoopSwitch(final List<String> imagUrls) {
        // Does nothing for an empty list or a missing banner view; otherwise it wires the click
        // handler and then starts the banner.
        if (imagUrls.size() > 0) {
            if (detail_banner != null) {
                //设置图片集合
                detail_banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Passes the whole URL list and the tapped index; the cast works because
                        // setViewVaule builds an ArrayList.
                        startActivity(new Intent(CzbDetailActivity.this, ShowBigImgeActivity.class)
                                .putExtra("imgUrls", (Serializable) imagUrls)
                                .putExtra("currentPosition", position));
                    }
                });
                // GlideImageLoader draws each item, so the banner's images are plain URL strings.
                detail_banner.setImages(imagUrls)
                        .setImageLoader(new GlideImageLoader())
                        .start();
            }
        }
    }

    //--------------start---自己put值----
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches each image to fill the banner, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Concatenating with "" turns the banner's Object item into the String URL that Glide
            // loads.
            Glide.with(context).load("" + path).into(imageView);
        }
    }
    //--------------end---自己 put值----

    /**
     * 微信支付
     */
    public void wxpay() {
        showLoadingDialog();
        // Asks the server for a prepaid order with the same user, id, model and device fields as
        // getDetail; the client only forwards the signed fields it returns.
        OkHttpUtils.post()
                .url(ReqestUrl.WX_PAY)
                .addParams("user_id", SysUtils.panduNull(shareUtils.getToken()))
                .addParams("id", SysUtils.panduNull(id))
                .addParams("model", "czb")
                .addParams("mac_id", SysUtils.panduNull(DeviceUtil.getAndroidId(this)))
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
                        // After the gate, only a non-null item under a code-200 data block
                        // produces a payment request; a null item ends silently with no toast.
                        if (ReqestUrl.rebacRequestJson(response, CzbDetailActivity.this) != null) {
                            if (ReqestUrl.rebacRequestJson(response, CzbDetailActivity.this) != null) {
                                WxPayEntity entity = JsonUtils.getObject(response, WxPayEntity.class);
                                if (entity != null) {
                                    if (entity.data != null && entity.code == 200) {
                                        if (entity.data.item != null) {
                                            PayReq request = new PayReq();
                                            request.appId = entity.data.item.appid;
                                            request.nonceStr = entity.data.item.nonce_str;//随机字符串
                                            // The WeChat app-pay API takes this fixed package
                                            // value; every other field is copied unchanged from
                                            // the server's signed item.
                                            request.packageValue = "Sign=WXPay";
                                            request.sign = entity.data.item.sign;
                                            request.partnerId = entity.data.item.partnerid;//商户号
                                            request.prepayId = entity.data.item.prepayid;//预支付交易会话ID
                                            request.timeStamp = entity.data.item.timestamp;//时间戳
                                            // Hands the request to the WeChat client; the payment
                                            // result is not handled in this class.
                                            wxAPI.sendReq(request);
                                        }
                                    } else {
                                        ToastUtils.popUpToast(entity.msg);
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
     * 微信分享
     *
     * @param flag 0-会话 其他-朋友圈
     */
    private void wechatShare(int flag) {
        // Builds its own API instance with AppConfig.APPID rather than reusing wxAPI, and
        // registers it before every share.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.APPID);
        api.registerApp(AppConfig.APPID);
        // Without the WeChat client a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;//分享网址
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;//分享标题
        msg.description = shareSummary;//分享内容
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon); //分享图片
        // The app logo is decoded and turned into bytes on each share to serve as the thumbnail.
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each share request a distinct transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // flag 0 sends to a chat session; any other value, such as 1, posts to the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
