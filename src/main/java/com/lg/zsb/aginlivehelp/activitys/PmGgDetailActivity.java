/*
 * Shows one auction-notice record fetched by id. The user can collect or uncollect it, pay to view
 * it, share it to WeChat, dial its contact and download files linked from its notice body.
 * initViews reads the id from the intent and binds the views, setLisener routes clicks to onClick,
 * and every onResume calls getDetail, whose response goes to setViewVaule to fill text, banner,
 * web content and section visibility. setViewVaule also writes the shared fields is_collect,
 * shareUrl, shareTitle, phonenum and payMoney that later clicks read, so those actions use empty
 * defaults until a detail response has arrived. Payment goes through the WeChat API object
 * registered in initDatas, while sharing builds its own.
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
 * 拍卖公告详情页
 */
public class PmGgDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * id is the record key sent with every request. is_collect mirrors the server's collected flag
     * as "0" or "1" and is flipped locally on each collect click.
     */
    private String id="",is_collect="0";
    private Banner detail_banner;
    private TextView detail_title_tv;
    private TextView detial_aress_tv;
    private TextView detial_time_tv;
    private RelativeLayout shoucang_rel;//收藏按钮
    private RelativeLayout share_rel;//分享
    private ImageView shoucang_img;//收藏图标
    private LinearLayout detail_nologin_part;//基础部分
    private LinearLayout nologin_anniu_ll;//基础部分的按钮部分
    private TextView nologin_login_tv,nologin_regist_tv,nologin_topay_tv,nologin_uploadvip_tv,nologin_price_tv;
    private TextView pmgg_blx_tv,pmgg_bzj_tv, pmgg_ckj_tv,pmgg_adress_tv,pmgg_pmxs_tv,pmgg_pmrq_tv,pmgg_jztime_tv;
    private WebView zccz_ggao_wb;
    private TextView ggtitle_ddd;//公告标题
    private TextView nologin_mzsh_tv;
    /**
     * Parsed from info.seefee in setViewVaule, and 0 when that field is empty.
     */
    private double payMoney=0.00;
    private LinearLayout detail_gonggao_part,detail_zcczqyxx_part;//公告部分、拍卖企业信息
    private TextView zcczqy_name_tv,zcczqy_lxr_tv,zcczqy_phone_tv;
    private TextView zccz_mzsm_tv;//免责声明
    /**
     * Filled from info.tel. It stays empty until a detail response arrives, and the dial click
     * checks for that.
     */
    private String phonenum="";//存放电话号码
    /**
     * Download directory: downLoadFile saves into it and reopens the result as filePath+filename.
     */
    private String filePath = Environment.getExternalStorageDirectory()+"/anginliveheip";
    /**
     * Set by the web download listener from the URL's last path segment, including its leading
     * "/", and read later in downLoadFile's callbacks, so it holds the name of the most recently
     * started download.
     */
    private String filename="";

    /*微信分享*/
    private IWXAPI wxAPI;//微信
    /**
     * Set from share_url on each detail load and sent by wechatShare; sharing before the response
     * arrives sends an empty string.
     */
    private String shareUrl="";//分享的连接
    /**
     * Set from info.title on each detail load.
     */
    private String shareTitle="";//分享的标题；
    /**
     * Fixed description attached to every share.
     */
    private String shareSummary="拍卖公告详情";//分享的摘要；

    /**
     * Layout for this screen, holding every view looked up in initViews.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_pmggdetail;
    }

    @Override
    protected void initDatas() {
        // wxpay sends its payment request through this registered instance, so this must have run
        // before any payment.
        wxAPI = WXAPIFactory.createWXAPI(this, AppConfig.app_id, true);
        wxAPI.registerApp(AppConfig.app_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads details on every resume, so returning from login, registration, VIP upload or
        // the WeChat payment screen shows the updated sign state, collect flag and content. id
        // starts as "" and a missing extra gives null; either makes isEmpty true and skips the
        // request.
        if(!TextUtils.isEmpty(id)){
            getDetail();
        }
    }

    @Override
    protected void initViews() {
        // Null when the extra is missing. getDetail and wxpay pass it through SysUtils.panduNull,
        // while the collect calls send it as is.
        id = getIntent().getStringExtra("id");
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("拍卖公告详情");
        // Pads the custom title bar under the status bar and switches to dark status bar icons.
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
        nologin_mzsh_tv= (TextView)findViewById(R.id.nologin_mzsh_tv);
        // Both disclaimer views show the same stored text from shareUtils.gettMZSM.
        nologin_mzsh_tv.setText(shareUtils.gettMZSM());
        nologin_topay_tv = (TextView) findViewById(R.id.nologin_topay_tv);
        nologin_uploadvip_tv = (TextView) findViewById(R.id.nologin_uploadvip_tv);

        pmgg_blx_tv = (TextView) findViewById(R.id.pmgg_blx_tv);
        pmgg_bzj_tv = (TextView) findViewById(R.id.pmgg_bzj_tv);
        pmgg_ckj_tv = (TextView) findViewById(R.id.pmgg_ckj_tv);
        pmgg_adress_tv = (TextView) findViewById(R.id.pmgg_adress_tv);
        pmgg_pmxs_tv = (TextView) findViewById(R.id.pmgg_pmxs_tv);
        pmgg_pmrq_tv = (TextView) findViewById(R.id.pmgg_pmrq_tv);
        pmgg_jztime_tv = (TextView) findViewById(R.id.pmgg_jztime_tv);

        detail_gonggao_part = (LinearLayout) findViewById(R.id.detail_gonggao_part);
        zccz_ggao_wb = (WebView) findViewById(R.id.zccz_ggao_wb);
        ggtitle_ddd = (TextView) findViewById(R.id.ggtitle_ddd);
        ggtitle_ddd.setText("公告详情");
        detail_zcczqyxx_part = (LinearLayout) findViewById(R.id.detail_zcczqyxx_part);
        zcczqy_name_tv = (TextView) findViewById(R.id.zcczqy_name_tv);
        zcczqy_lxr_tv = (TextView) findViewById(R.id.zcczqy_lxr_tv);
        zcczqy_phone_tv = (TextView) findViewById(R.id.zcczqy_phone_tv);
        zccz_mzsm_tv = (TextView) findViewById(R.id.pmgg_mzsm_tv);
        zccz_mzsm_tv.setText(shareUtils.gettMZSM());
    }

    @Override
    protected void setLisener() {
        // The banner and web view get their own listeners in initLoopSwitch and setWebSetting;
        // only these views route to onClick.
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
    public void onClick(View view) {
        // Each case handles one view registered in setLisener; any other id does nothing.
        switch (view.getId()){
            case R.id.nologin_login_tv:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.nologin_regist_tv:
                startActivity(new Intent(this, RegistOneActivity.class));
                break;
            case R.id.nologin_topay_tv:
                // getIsFirstRunning is the gate for paying here. When it is false, a dialog offers
                // to open LoginActivity, and cancel does nothing.
                if(shareUtils.getIsFirstRunning()){
                    wxpay();
                }else{
                    final NoticeMessgeDialog noticeMessgeDialog = new NoticeMessgeDialog(this);
                    noticeMessgeDialog.show();
                    noticeMessgeDialog.setNoticeTv("您还没有登录，是否去登录？");
                    noticeMessgeDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                        @Override
                        public void isSure() {
                            startActivity(new Intent(PmGgDetailActivity.this,LoginActivity.class));
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                }
                break;
            case R.id.nologin_uploadvip_tv:
                startActivity(new Intent(this,VipUploadActivity.class));
                break;
            case R.id.reback_btn://返回
                finish();
                break;
            case R.id.share_rel://分享
                // The dialog reports the chosen target as shareid, which wechatShare maps to chat
                // for 0 and to timeline for any other value.
                final ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.show();
                shareDialog.setOnItemClickLicener(new ShareDialog.OnItemClickLicener() {
                    @Override
                    public void shareMethod(int shareid) {
                        wechatShare(shareid);
                    }
                });
                break;
            case R.id.shoucang_rel://收藏
                if(shareUtils.getIsFirstRunning()){
                    // The icon and is_collect flip before the request is sent, and the server's
                    // answer only produces a toast; the next getDetail on resume reloads
                    // is_collect from the server.
                    if("0".equals(is_collect)){//点击收藏按钮，说明现在的状态肯定是：没有收藏，接着去调收藏接口
                        is_collect="1";
                        shoucang_img.setImageResource(R.mipmap.shoucang_on);
                        addShoucang();
                    }else{//点击取消收藏，说明现在的状态肯定是：已收藏，再去调取消收藏接口
                        is_collect="0";
                        shoucang_img.setImageResource(R.mipmap.shoucang_off);
                        deleteShoucang();
                    }
                }else{
                    // Without passing the gate, collecting opens LoginActivity directly, with no
                    // dialog.
                    startActivity(new Intent(this,LoginActivity.class));
                }
                break;
            case R.id.zcczqy_phone_tv://打电话
                // ACTION_DIAL only opens the dialer with the number filled in, yet the CALL_PHONE
                // request still gates it; a denial shows a toast instead.
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        // phonenum stays empty until setViewVaule has run, so clicks before the
                        // detail arrives show a toast.
                        if(!TextUtils.isEmpty(phonenum)){
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phonenum);
                            intent.setData(data);
                            startActivity(intent);
                        }else{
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
     * 获取详情
     */
    public void getDetail() {
        // Posts the record id with model "pmgg", both user tokens and the device's Android id; the
        // reply's is_sign then decides what the user may see.
        showLoadingDialog("正在加载...");
        OkHttpUtils
                .post()
                .url(ReqestUrl.DETAIL_URL)
                .addParams("token", shareUtils.getToken2())
                .addParams("user_id",SysUtils.panduNull(shareUtils.getToken()))
                .addParams("id", SysUtils.panduNull(id)).addParams("model","pmgg")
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
                        // rebacRequestJson acts only as a gate here. On null nothing more happens;
                        // otherwise the raw response, not its return value, is parsed.
                        String json = ReqestUrl.rebacRequestJson(response,PmGgDetailActivity.this);
                        if(json!=null){
                            GyQgDetailEntity gyQgDetailEntity = JsonUtils.getObject(response, GyQgDetailEntity.class);
                            if(gyQgDetailEntity!=null){
                                // Only code 200 together with a data object fills the screen; any
                                // other reply, including code 200 without data, shows the server's
                                // msg.
                                if(gyQgDetailEntity.data!=null && gyQgDetailEntity.code==200){
                                    setViewVaule(gyQgDetailEntity.data);
                                }else{
                                    ToastUtils.popUpToast(gyQgDetailEntity.msg);
                                }
                            }else{
                                ToastUtils.popUpToast("网络异常，请稍后重试!");
                            }
                        }
                    }
                });
    }

    /**
     * 设置UI
     * @param qiuGouxqData
     */
    public void setViewVaule(GyQgDetailEntity.QiuGouxqData qiuGouxqData) {
        // Runs on every successful detail load, so each field and visibility set here is
        // overwritten by the latest response.
        is_collect=qiuGouxqData.is_collect;
        shareUrl=qiuGouxqData.share_url;
        if("1".equals(is_collect)){
            shoucang_img.setImageResource(R.mipmap.shoucang_on);
        }else{
            shoucang_img.setImageResource(R.mipmap.shoucang_off);
        }

        // is_sign chooses which sections show. "0" shows the basic part with the login, register,
        // pay and VIP buttons, and "1" shows the basic part without buttons. "2", "3" and "4" hide
        // the basic part and show the notice, company info and disclaimer. Any other value leaves
        // visibility as it was.
        if("0".equals(qiuGouxqData.is_sign)){//未登录
            detail_nologin_part.setVisibility(View.VISIBLE);
            nologin_anniu_ll.setVisibility(View.VISIBLE);
            detail_gonggao_part.setVisibility(View.GONE);
            detail_zcczqyxx_part.setVisibility(View.GONE);
            zccz_mzsm_tv.setVisibility(View.GONE);
        }else if ("1".equals(qiuGouxqData.is_sign)){//无权限
            detail_nologin_part.setVisibility(View.VISIBLE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_gonggao_part.setVisibility(View.GONE);
            detail_zcczqyxx_part.setVisibility(View.GONE);
            zccz_mzsm_tv.setVisibility(View.GONE);
        }else if ("2".equals(qiuGouxqData.is_sign)){//vip会员
            detail_nologin_part.setVisibility(View.GONE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_gonggao_part.setVisibility(View.VISIBLE);
            detail_zcczqyxx_part.setVisibility(View.VISIBLE);
            zccz_mzsm_tv.setVisibility(View.VISIBLE);
        }else if ("3".equals(qiuGouxqData.is_sign)){//购买的有权限
            detail_nologin_part.setVisibility(View.GONE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_gonggao_part.setVisibility(View.VISIBLE);
            detail_zcczqyxx_part.setVisibility(View.VISIBLE);
            zccz_mzsm_tv.setVisibility(View.VISIBLE);
        }else if ("4".equals(qiuGouxqData.is_sign)){//免费的
            detail_nologin_part.setVisibility(View.GONE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_gonggao_part.setVisibility(View.VISIBLE);
            detail_zcczqyxx_part.setVisibility(View.VISIBLE);
            zccz_mzsm_tv.setVisibility(View.VISIBLE);
        }

        if(qiuGouxqData.info!=null){
            // Collects up to three image URLs in the order img, img1, img2, skipping empty ones.
            // With only img and img2 set, the banner gets two pages; with none, the banner is not
            // started.
            List<String> imagUrls = new ArrayList<>();//轮播图
            if(!TextUtils.isEmpty(qiuGouxqData.info.img)){
                imagUrls.add(qiuGouxqData.info.img);
            }
            if(!TextUtils.isEmpty(qiuGouxqData.info.img1)){
                imagUrls.add(qiuGouxqData.info.img1);
            }
            if(!TextUtils.isEmpty(qiuGouxqData.info.img2)){
                imagUrls.add(qiuGouxqData.info.img2);
            }
            if(imagUrls.size()>0){
                initLoopSwitch(imagUrls);
            }
            //支付价格
            if(TextUtils.isEmpty(qiuGouxqData.info.seefee)){
                payMoney=0;
            }else{
                payMoney= Double.valueOf(qiuGouxqData.info.seefee);
            }
            nologin_price_tv.setText(payMoney + "元");

            detail_title_tv.setText(qiuGouxqData.info.title);
            shareTitle=qiuGouxqData.info.title;
            detial_aress_tv.setText(qiuGouxqData.info.city);
            // Keeps the first ten characters of time, so a value written as a date followed by a
            // time shows only its date part; an empty value shows "---".
            if(TextUtils.isEmpty(qiuGouxqData.info.time)){
                detial_time_tv.setText("---");
            }else{
                detial_time_tv.setText(qiuGouxqData.info.time.substring(0,10));
            }
            // Repeats the price step, this time showing seefee as the server sent it, so "12.50"
            // stays "12.50元" rather than the double's "12.5元".
            if(!TextUtils.isEmpty(qiuGouxqData.info.seefee)){
                payMoney=Double.valueOf(qiuGouxqData.info.seefee);
                nologin_price_tv.setText(qiuGouxqData.info.seefee+"元");
            }else{
                payMoney=0;
                nologin_price_tv.setText("0元");
            }

            pmgg_blx_tv.setText(qiuGouxqData.info.xzhy);//标的类型
            pmgg_bzj_tv.setText(qiuGouxqData.info.money);
            pmgg_ckj_tv.setText(qiuGouxqData.info.price);//评估价
            pmgg_adress_tv.setText(qiuGouxqData.info.city);
            pmgg_pmxs_tv.setText(qiuGouxqData.info.pmxs);//拍卖形式
            pmgg_pmrq_tv.setText(qiuGouxqData.info.pmtime);
            pmgg_jztime_tv.setText(qiuGouxqData.info.stoptime);

            // An empty content leaves whatever the web view showed before.
            if(!TextUtils.isEmpty(qiuGouxqData.info.content)){
                setWebSetting(qiuGouxqData.info.content);
            }

            // Company name and contact keep their previous text when the new value is empty, while
            // the phone view and phonenum are always overwritten.
            if(!TextUtils.isEmpty(qiuGouxqData.info.auctionname)){
                zcczqy_name_tv.setText(qiuGouxqData.info.auctionname);
            }
            if(!TextUtils.isEmpty(qiuGouxqData.info.name)){
                zcczqy_lxr_tv.setText(qiuGouxqData.info.name);
            }
            // phonenum feeds the dial click in onClick.
            phonenum=qiuGouxqData.info.tel;
            zcczqy_phone_tv.setText(qiuGouxqData.info.tel);

        }
    }

    /**
     * Configures the notice web view, installs the download listener and page clients, then loads
     * the HTML built by getHtml. It runs again on each detail load, replacing the listener and
     * clients with new ones before reloading.
     */
    public void setWebSetting(String result){
        // Links the page hands off as downloads go to MyWebViewDownLoadListener, which asks for
        // storage permission and then calls downLoadFile.
        zccz_ggao_wb.setDownloadListener(new MyWebViewDownLoadListener());
        final WebSettings webSettings = zccz_ggao_wb.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Below KitKat, images start off and are switched on in onPageFinished, so text shows
        // before images load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load go to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // Single-column layout, wide viewport and overview mode together fit the content to the
        // screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setJavaScriptEnabled(true);

        zccz_ggao_wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Every page start shows the loading dialog, and onPageFinished hides it.
                showLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // On any SSL error the handler cancels, so that page does not load.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //SSL验证出错时取消加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Switches images on for the pre-KitKat case where setWebSetting started with them
                // off; on newer versions the flag is already true.
                if (!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setLoadsImagesAutomatically(true);
                }
                hideLoadingDialog();
            }

            @Override
            public void onLoadResource(WebView view,
                                       String url) {
                super.onLoadResource(view, url);
                //页面正在加载时调用
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            //处理标签中链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps clicked links inside this web view
                // instead of handing them to another app, with JavaScript still enabled for the
                // new page.
                try {
                    view.loadUrl(url);//点击链接后继续在当前WebView中显示
                    WebSettings webSettings = view.getSettings();
                    webSettings.setJavaScriptEnabled(true);//新页面也支持js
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
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult jsResult) {
                // Confirming at once and returning true means no alert dialog appears and the page
                // script goes on.
                jsResult.confirm();//结束弹窗，页面脚本继续执行
                return true;
            }
        });
        if (!TextUtils.isEmpty(result)) {
            // The base URL is null, and the body text goes through getHtml so images and margins
            // fit the screen.
            zccz_ggao_wb.loadDataWithBaseURL(null, getHtml(result), "text/html", "utf-8", null);
        }

    }

    /**
     * Downloads url into filePath under filename behind a horizontal progress dialog, then opens
     * the file if it exists. The dialog is not cancelable, so it stays until onError or onResponse
     * dismisses it.
     */
    public void downLoadFile(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); //设置水平进度条
        progressDialog.setTitle("正在打开");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setCancelable(false);

        OkHttpUtils//
                .get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(filePath, filename)//
                {

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress is a fraction from 0 to 1, scaled to the dialog's 0–100 range
                        // and truncated, so 0.376 becomes 37.
                        int p = (int) (progress*100);
                        progressDialog.setProgress(p);
                        Log.e("info: ","inProgress"+ p);
                    }
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("info: ", "onError :" + e.getMessage());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        MyToast.show("文件下载失败，请联系后台管理人员！");
                    }
                    @Override
                    public void onResponse(File file, int i) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // filename begins with "/", so this concatenation forms the full path, for
                        // example filePath followed by "/a.pdf".
                        final File f = new File(filePath+filename);
                        if (f.exists()) {
                            FileOpenUtils.openFile(PmGgDetailActivity.this,f);
                        }
                        Log.e("info: ", "onResponse :" + file.getAbsolutePath());
                    }
                });
    }

    /**
     * Receives web view download requests. filename is set before the permission request, so
     * downLoadFile reads the right name once permission arrives; a denial does nothing.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            filename =getFileName(url);
            PermissionsUtil.requestPermission(PmGgDetailActivity.this, new PermissionListener() {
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
    //取文件名（含开头的"/"）
    private String getFileName(String url) {
        // Returns the part of the URL from its last "/" onward, keeping that slash: "x/y/a.pdf"
        // has its last slash at index 3 and gives "/a.pdf". An empty URL or one with no "/" gives
        // "".
        String fileName;
        if (TextUtils.isEmpty(url)) {
            Log.d("print", "paramString---->null");
            fileName = "";
            return fileName;
        }
        Log.d("print", "paramString:" + url);
        int index = url.lastIndexOf('/');
        if (index <= -1) {
            Log.d("print", "i <= -1");
            fileName = "";
            return fileName;
        }
        // Starting at index rather than index+1 keeps the slash that downLoadFile relies on when
        // joining filePath and filename.
        fileName = url.substring(index, url.length());
        Log.d("print", "paramString.substring(i + 1)------>" + fileName);
        return fileName;
    }
    /**
     * Wraps the notice body in a page with a device-width viewport and a style block. Images span
     * the full width at proportional height, and the body gets 15px side and top margins, 12px
     * text and word wrapping.
     */
    public String getHtml(String result) {
        String style= " <style type=\"text/css\"> " +
                "img {" +
                "width:100%;" +
                "height:auto;" +
                "}" +
                "body {" +
                "margin-right:15px;" +
                "margin-left:15px;" +
                "margin-top:15px;" +
                "font-size:12px;" +
                "word-wrap:break-word;" +
                "}" +
                "</style>";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<html>");
        stringBuilder.append("<header>");
        stringBuilder.append("<meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\">");
        stringBuilder.append(style);
        stringBuilder.append("</header>");
        // result is appended after the style section as is, so its markup forms the page body.
        stringBuilder.append(result);
        stringBuilder.append("</html>");
        return stringBuilder.toString();
    }

    /**
     * 添加收藏
     */
    public void addShoucang() {
        // Posts the record id as dataid with type "4" and the user token. A 200 reply toasts
        // success, other replies show the server's msg, and parse failures show a network toast.
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url(ReqestUrl.ADD_SHOUCANG)
                .addParams("userid", shareUtils.getToken())
                .addParams("type", "4")
                .addParams("dataid", id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id){
                        hideLoadingDialog();
                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        String json = ReqestUrl.rebacRequestJson(response,PmGgDetailActivity.this);
                        if(json!=null){
                            RegistEntity registEntity = JsonUtils.getObject(response, RegistEntity.class);
                            if(registEntity!=null ){
                                if(registEntity.code==200){
                                    ToastUtils.popUpToast("收藏成功");
                                }else{
                                    ToastUtils.popUpToast(registEntity.msg);
                                }
                            }else{
                                ToastUtils.popUpToast("网络异常，请稍后重试!");
                            }
                        }else{
                            ToastUtils.popUpToast("网络异常，请稍后重试!");
                        }
                    }
                });
    }
    /**
     * 取消收藏
     */
    public void deleteShoucang() {
        // Counterpart of addShoucang: the same values go under the keys typeid and id, and replies
        // are handled the same way.
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url(ReqestUrl.DELETE_SHOUCANG)
                .addParams("userid", shareUtils.getToken())
                .addParams("typeid", "4")
                .addParams("id",id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id){
                        hideLoadingDialog();
                        ToastUtils.popUpToast("服务器异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        String json = ReqestUrl.rebacRequestJson(response,PmGgDetailActivity.this);
                        if(json!=null){
                            RegistEntity registEntity = JsonUtils.getObject(response, RegistEntity.class);
                            if(registEntity!=null ){
                                if(registEntity.code==200){
                                    ToastUtils.popUpToast("收藏取消成功");
                                }else{
                                    ToastUtils.popUpToast(registEntity.msg);
                                }
                            }else{
                                ToastUtils.popUpToast("网络异常，请稍后重试!");
                            }
                        }else{
                            ToastUtils.popUpToast("网络异常，请稍后重试!");
                        }
                    }
                });
    }

    /*加载图片*/
    class GlideImageLoader extends ImageLoader {
        /**
         * Stretches each image to fill its slot and loads path through Glide as a string, so a
         * null path becomes "null".
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(""+path).into(imageView);
        }
    }
    /*轮播加载*/
    public void initLoopSwitch(final List<String> imagUrls){
        // Skips when there are no URLs or no banner view. Otherwise a click opens
        // ShowBigImgeActivity with the whole list and the clicked position; the list from
        // setViewVaule is an ArrayList, so the Serializable cast holds.
        if(imagUrls.size()>0 && detail_banner!=null){
            //设置点击监听事件
            detail_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    startActivity(new Intent(PmGgDetailActivity.this,ShowBigImgeActivity.class)
                            .putExtra("imgUrls", (Serializable) imagUrls)
                            .putExtra("currentPosition", position));
                }
            });
            // Starting the banner with the Glide loader displays the pages, and this runs again
            // with the new list on each detail load.
            detail_banner.setImages(imagUrls)
                    .setImageLoader(new GlideImageLoader())
                    .start();
        }
    }


    /***
     * 调用微信支付
     */
    public void wxpay() {
        // Asks the server for a WeChat prepay order for this record with model "pmgg" and forwards
        // the returned fields to wxAPI as a PayReq. The payment result is not handled here; the
        // next onResume reloads details, where a changed is_sign shows the unlocked sections.
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url(ReqestUrl.WX_PAY)
                .addParams("user_id",SysUtils.panduNull(shareUtils.getToken()))
                .addParams("id", SysUtils.panduNull(id)).addParams("model","pmgg")
                .addParams("mac_id", SysUtils.panduNull(DeviceUtil.getAndroidId(this)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id){
                        hideLoadingDialog();
                        ToastUtils.popUpToast("服务器异常！");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        String json = ReqestUrl.rebacRequestJson(response,PmGgDetailActivity.this);
                        if(json!=null){
                            json = ReqestUrl.rebacRequestJson(response,PmGgDetailActivity.this);
                            if(json!=null){
                                WxPayEntity wxPayEntity = JsonUtils.getObject(response, WxPayEntity.class);
                                if(wxPayEntity !=null ){
                                    if(wxPayEntity.data!=null && wxPayEntity.code==200){
                                        // When data has no item, nothing is sent and no message
                                        // appears.
                                        if(wxPayEntity.data.item!=null){
                                            PayReq request = new PayReq();
                                            request.appId = wxPayEntity.data.item.appid;
                                            request.nonceStr = wxPayEntity.data.item.nonce_str;
                                            // packageValue is a fixed string, while every other
                                            // field comes from the server's signed order.
                                            request.packageValue = "Sign=WXPay";
                                            request.sign = wxPayEntity.data.item.sign;
                                            request.partnerId = wxPayEntity.data.item.partnerid;
                                            request.prepayId = wxPayEntity.data.item.prepayid;
                                            request.timeStamp = wxPayEntity.data.item.timestamp;
                                            wxAPI.sendReq(request);
                                        }
                                    }else{
                                        ToastUtils.popUpToast(wxPayEntity.msg);
                                    }
                                }else{
                                    ToastUtils.popUpToast("网络异常，请稍后重试!");
                                }
                            }else{
                                ToastUtils.popUpToast("网络异常，请稍后重试!");
                            }
                        }
                    }
                });
    }

    //分享
    private void wechatShare(int flag) {
        // Builds a separate API object with AppConfig.APPID instead of using the wxAPI field, and
        // stops with a toast when the WeChat app is not installed.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.APPID);
        api.registerApp(AppConfig.APPID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareTitle;
        msg.description = shareSummary;
        // The thumbnail is the app logo, converted to bytes by Util.bmpToByteArray.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction tag, so each request gets a
        // distinct one.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // flag 0 sends to a chat session; any other value posts to the timeline.
        req.scene =  flag==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

}
