/*
 * Shows one supply listing and lets the user act on it: view it, collect it, leave a message, pay,
 * share it, call the seller and download attachments. onResume calls getDetail whenever an id is
 * present, and getDetail passes the parsed data to setViewVaule. setViewVaule fills the views,
 * decides which sections are visible and stores is_collect, shareUrl, companyUrl, phonenum and
 * payMoney for the click handlers to read later. Every network call runs through OkHttpUtils
 * tagged with this activity and brackets its work with the loading dialog. Each response is first
 * passed to ReqestUrl.rebacRequestJson and is parsed only when that returns non-null.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.OtherSupplyGyAdapter;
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
 * Function：供应详情
 */
public class SupplyDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The banner shows up to three listing images. The images are set in initLoopSwitch, and only
     * after the detail response arrives.
     */
    private Banner detail_banner;
    private TextView detail_title_tv, detial_aress_tv, detial_time_tv;
    private RelativeLayout shoucang_rel, share_rel;
    private ImageView shoucang_img;

    private TextView procut_shuliang_tv, procut_sccj_tv, procut_guige_tv,
            procut_cpprice_tv, procut_adress_tv, procut_fbtime_tv, procut_yxtime_tv, procut_fenlei_tv;

    private LinearLayout detail_nologin_part;
    private LinearLayout nologin_anniu_ll;
    private TextView nologin_login_tv, nologin_regist_tv, nologin_topay_tv, nologin_uploadvip_tv;

    private TextView nologin_price_tv, nologin_mzsh_tv;

    private LinearLayout detail_compnaymsg_part;
    private TextView company_name_tv, company_lxr_tv, company_email_tv, company_phone_tv, company_QQ_tv,
            company_adress_tv, company_viplx_tv, company_dizhizhi_tv;

    private LinearLayout detail_productxxsm_part;
    private WebView cpxxsm_content_tv;
    private TextView wxtish_tv;

    private LinearLayout detail_liuyan_part;
    private EditText liuyan_lxr_edt, liuyan_phone_edt, liuyan_content_edt;
    private Button liuyan_upload_btn;

    private LinearLayout detail_qt_part;
    private TextView qt_title_tv;
    private RecyclerView detail_other_recy;
    private OtherSupplyGyAdapter otherSupplyGyAdapter;

    /**
     * is_collect holds "0" or "1" as a string. It is compared with "0" or "1" in both onClick and
     * setViewVaule, so other values count as not collected. The ly* fields keep the trimmed
     * message inputs between the click handler and liuYanUpload.
     */
    private String id = "", is_collect = "0",
            lyLxr = "", lyPhone = "", lyContent = "";
    /**
     * Parsed from info.seefee in setViewVaule and only used to build the price label. It stays 0.0
     * until the details load.
     */
    private double payMoney = 0.0;

    /**
     * Created in initDatas and used only by wxpay. wechatShare builds its own instance with a
     * different constant.
     */
    private IWXAPI wxAPI;
    /**
     * Both stay empty until setViewVaule copies them from user_info and shop_url. Until then the
     * dial handler shows a toast, and the company link opens WebViewActivity with an empty
     * baseurl.
     */
    private String phonenum = "", companyUrl = "";
    /**
     * Download folder on external storage. getFileName returns a name that starts with "/", so
     * filePath + filename forms a path inside this folder.
     */
    private String filePath = Environment.getExternalStorageDirectory() + "/anginliveheip";
    /**
     * Shared between the download listener and downLoadFile. It is set before the permission
     * request, so the later callback reads the name of the most recent download.
     */
    private String filename = "";
    /**
     * Share link and title come from the detail response. shareSummary is never reassigned, so the
     * shared description is always the fixed default.
     */
    private String shareUrl = "";
    private String shareTitle = "供应详情", shareSummary = "供应详情";

    @Override
    protected int setLayoutId() {
        // Uses the same layout as the purchase-request detail screen. The supply-specific labels
        // are set in code, such as the title and "更多供应".
        return R.layout.activity_qiugoudetial;
    }

    @Override
    protected void initDatas() {
        // The third argument turns on the SDK's signature check. Registering with the app id must
        // happen before wxpay can send a PayReq through this instance.
        wxAPI = WXAPIFactory.createWXAPI(this, AppConfig.app_id, true);
        wxAPI.registerApp(AppConfig.app_id);
    }

    @Override
    protected void onResume() {
        // Reloading on every resume makes the screen reflect a login, registration or payment
        // completed in another screen. Those changes affect is_sign and the section visibility.
        super.onResume();
        //获取供应详情
        if (!TextUtils.isEmpty(id)) {
            // getStringExtra returns null when the extra is missing, and TextUtils.isEmpty treats
            // null as empty, so no request is made without an id.
            getDetail();
        }
    }

    @Override
    protected void initViews() {
        // The id sent to getDetail, wxpay, the collect calls and the message upload. It is read
        // here, and onResume only requests details when it is non-empty.
        id = getIntent().getStringExtra("id");

        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("供应详情");

        // ImmersionBar pads the title bar under the status bar, uses dark status-bar icons and
        // keeps input fields above the soft keyboard.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();

        detail_banner = findViewById(R.id.detail_banner);
        detail_title_tv = findViewById(R.id.detail_title_tv);
        detial_aress_tv = findViewById(R.id.detial_aress_tv);
        detial_time_tv = findViewById(R.id.detial_time_tv);
        shoucang_rel = findViewById(R.id.shoucang_rel);
        share_rel = findViewById(R.id.share_rel);
        shoucang_img = findViewById(R.id.shoucang_img);

        procut_fenlei_tv = findViewById(R.id.procut_fenlei_tv);
        procut_shuliang_tv = findViewById(R.id.procut_shuliang_tv);
        procut_guige_tv = findViewById(R.id.procut_guige_tv);
        procut_sccj_tv = findViewById(R.id.procut_sccj_tv);
        procut_cpprice_tv = findViewById(R.id.procut_cpprice_tv);
        procut_adress_tv = findViewById(R.id.procut_adress_tv);
        procut_fbtime_tv = findViewById(R.id.procut_fbtime_tv);
        procut_yxtime_tv = findViewById(R.id.procut_yxtime_tv);

        detail_nologin_part = findViewById(R.id.detail_nologin_part);
        nologin_anniu_ll = findViewById(R.id.nologin_anniu_ll);
        nologin_login_tv = findViewById(R.id.nologin_login_tv);
        nologin_regist_tv = findViewById(R.id.nologin_regist_tv);
        nologin_topay_tv = findViewById(R.id.nologin_topay_tv);
        nologin_uploadvip_tv = findViewById(R.id.nologin_uploadvip_tv);
        nologin_price_tv = findViewById(R.id.nologin_price_tv);
        nologin_mzsh_tv = findViewById(R.id.nologin_mzsh_tv);
        // The disclaimer text comes from shared preferences through shareUtils, not from the
        // detail response.
        nologin_mzsh_tv.setText(shareUtils.gettMZSM());
        nologin_topay_tv = findViewById(R.id.nologin_topay_tv);
        nologin_uploadvip_tv = findViewById(R.id.nologin_uploadvip_tv);

        detail_compnaymsg_part = findViewById(R.id.detail_compnaymsg_part);
        company_name_tv = findViewById(R.id.company_name_tv);
        company_viplx_tv = findViewById(R.id.company_viplx_tv);
        company_lxr_tv = findViewById(R.id.company_lxr_tv);
        company_email_tv = findViewById(R.id.company_email_tv);
        company_phone_tv = findViewById(R.id.company_phone_tv);
        company_QQ_tv = findViewById(R.id.company_QQ_tv);
        company_adress_tv = findViewById(R.id.company_adress_tv);
        company_dizhizhi_tv = findViewById(R.id.company_dizhizhi_tv);

        detail_productxxsm_part = findViewById(R.id.detail_productxxsm_part);
        cpxxsm_content_tv = findViewById(R.id.cpxxsm_content_tv);
        wxtish_tv = findViewById(R.id.wxtish_tv);
        // The hint is always shown on this screen, whichever sections setViewVaule later hides.
        wxtish_tv.setVisibility(View.VISIBLE);

        detail_liuyan_part = findViewById(R.id.detail_liuyan_part);
        liuyan_lxr_edt = findViewById(R.id.liuyan_lxr_edt);
        liuyan_phone_edt = findViewById(R.id.liuyan_phone_edt);
        liuyan_content_edt = findViewById(R.id.liuyan_content_edt);
        liuyan_upload_btn = findViewById(R.id.liuyan_upload_btn);

        detail_qt_part = findViewById(R.id.detail_qt_part);
        qt_title_tv = findViewById(R.id.qt_title_tv);
        detail_other_recy = findViewById(R.id.detail_other_recy);
        // The adapter starts empty. setViewVaule only hands it more_list when that list is
        // non-empty, so an empty response keeps the current rows.
        detail_other_recy.setLayoutManager(new LinearLayoutManager(this));
        otherSupplyGyAdapter = new OtherSupplyGyAdapter(this);
        detail_other_recy.setAdapter(otherSupplyGyAdapter);

    }

    @Override
    protected void setLisener() {
        // The login and registration shortcuts, the pay button and the upgrade button all share
        // this activity as their listener. onClick dispatches on the view id.
        reback_btn.setOnClickListener(this);
        liuyan_upload_btn.setOnClickListener(this);
        share_rel.setOnClickListener(this);
        nologin_login_tv.setOnClickListener(this);
        nologin_regist_tv.setOnClickListener(this);
        nologin_topay_tv.setOnClickListener(this);
        nologin_uploadvip_tv.setOnClickListener(this);
        shoucang_rel.setOnClickListener(this);
        company_phone_tv.setOnClickListener(this);
        company_name_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cases are keyed by view id, so every view registered in setLisener needs a case here or
        // it falls into the no-op default.
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.share_rel:
                //分享
                final ShareDialog mshareDialog = new ShareDialog(SupplyDetailActivity.this);
                // The listener is attached after show(). The dialog's position is forwarded to
                // wechatShare, where 0 means chat and any other value means timeline.
                mshareDialog.show();
                mshareDialog.setOnItemClickLicener(new ShareDialog.OnItemClickLicener() {
                    @Override
                    public void shareMethod(int position) {
                        wechatShare(position);
                    }
                });
                break;
            case R.id.liuyan_upload_btn:
                //留言上传
                lyLxr = liuyan_lxr_edt.getText().toString().trim();
                // All three fields are trimmed first, so input made only of spaces fails the empty
                // checks below.
                lyPhone = liuyan_phone_edt.getText().toString().trim();
                lyContent = liuyan_content_edt.getText().toString().trim();
                // Checks run in order, contact, then phone, then content, and the first empty
                // field stops the upload with its own toast.
                if (TextUtils.isEmpty(lyLxr)) {
                    ToastUtils.popUpToast("请输入联系人");
                    return;
                }
                if (TextUtils.isEmpty(lyPhone)) {
                    ToastUtils.popUpToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(lyContent)) {
                    ToastUtils.popUpToast("请输入留言内容");
                    return;
                }
                // Runs only when all three fields are non-empty. The phone number's format is not
                // checked here.
                liuYanUpload();

                break;
            case R.id.nologin_login_tv:
                //登录
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.nologin_regist_tv:
                //注册
                startActivity(new Intent(this, RegistOneActivity.class));
                break;
            // The flag from getIsFirstRunning decides the branch. When set, payment starts
            // immediately. Otherwise a dialog offers to open LoginActivity, and cancelling does
            // nothing.
            case R.id.nologin_topay_tv:
                //支付
                if (shareUtils.getIsFirstRunning()) {
                    //支付
                    wxpay();
                } else {
                    //未登录，提示去登录
                    final NoticeMessgeDialog mnoticeMessgeDialog = new NoticeMessgeDialog(SupplyDetailActivity.this);
                    // The notice text is set after show(), so the dialog's views exist by the time
                    // setNoticeTv writes to them.
                    mnoticeMessgeDialog.show();
                    mnoticeMessgeDialog.setNoticeTv("您还没有登录，是否去登录？");
                    mnoticeMessgeDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {

                        @Override
                        public void isSure() {
                            Intent intent = new Intent(SupplyDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                }
                break;
            case R.id.nologin_uploadvip_tv:
                //升级会员
                startActivity(new Intent(this, VipUploadActivity.class));
                break;
            case R.id.shoucang_rel:
                //收藏
                if (shareUtils.getIsFirstRunning()) {
                    // The icon and is_collect flip before the request is sent, and the response
                    // handlers never change them back. The next detail load resets both from the
                    // server value.
                    if ("0".equals(is_collect)) {
                        // Example: with is_collect "0", a tap sets it to "1", shows the on icon
                        // and calls addShoucang. A second tap reverses it through deleteShoucang.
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
            case R.id.company_name_tv:
                // companyUrl is the shop_url from the last detail response. Before that load it is
                // the empty default.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("baseurl", companyUrl));
                break;
            case R.id.company_phone_tv:
                // CALL_PHONE is requested, but ACTION_DIAL only opens the dialer with the number
                // filled in and does not place the call.
                PermissionsUtil.requestPermission(SupplyDetailActivity.this,
                        new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permissions) {
                                if (!TextUtils.isEmpty(phonenum)) {
                                    // phonenum is empty until setViewVaule runs with a user_info,
                                    // so a tap before the details load shows the toast instead.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + phonenum);
                                    intent.setData(data);
                                    startActivity(intent);
                                } else {
                                    MyToast.show("暂未获取手机号！");
                                }
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permissions) {
                                MyToast.show("请同意电话权限");
                            }
                        }, Manifest.permission.CALL_PHONE);
                break;
            default:
                break;
        }
    }

    /**
     * 留言上传
     */
    public void liuYanUpload() {
        // The dialog is hidden in both callbacks before any other work, so it closes on both
        // success and failure.
        showLoadingDialog("正在提交...");
        String mtoken = shareUtils.getToken();
        // userid falls back to "0" for a user with no stored token. Otherwise it carries getToken,
        // the same value the other requests send as user_id.
        String miduser = "0";
        if (!TextUtils.isEmpty(mtoken)) {
            miduser = shareUtils.getToken();
        }
        // fenlei "1" and fenleiid = id tie the message to this listing. panduNull is applied to
        // the id but not to the three message fields, which are already known to be non-empty.
        OkHttpUtils.post().url(ReqestUrl.LiuYAN_URL)
                .addParams("token", shareUtils.getToken2())
                .addParams("userid", miduser)
                .addParams("fenleiid", SysUtils.panduNull(id))
                .addParams("fenlei", "1")
                .addParams("lxr", lyLxr)
                .addParams("tel", lyPhone)
                .addParams("content", lyContent)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hideLoadingDialog();
                ToastUtils.popUpToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String s, int i) {
                hideLoadingDialog();
                // rebacRequestJson gets the raw body and the activity. Only a non-null result lets
                // the body be parsed as a RegistEntity.
                String rebacData=ReqestUrl.rebacRequestJson(s,SupplyDetailActivity.this);
                if(rebacData!=null){
                    RegistEntity mRegistEntity = JsonUtils.getObject(s, RegistEntity.class);
                    if (mRegistEntity != null) {
                        // Only code 200 clears both the stored fields and the inputs, so a
                        // rejected message stays in the form for another try. The server's msg is
                        // shown otherwise.
                        if (mRegistEntity.code == 200) {
                            lyLxr = "";
                            liuyan_lxr_edt.setText(lyLxr);
                            lyPhone = "";
                            liuyan_phone_edt.setText(lyPhone);
                            lyContent = "";
                            liuyan_content_edt.setText(lyContent);
                            ToastUtils.popUpToast("留言成功！");
                        } else {
                            ToastUtils.popUpToast(mRegistEntity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("网络异常，请稍后重试!");
                    }
                }else {
                    ToastUtils.popUpToast("网络异常，请稍后重试!");
                }


            }
        });
    }


    /**
     * 获取供应详情
     */
    public void getDetail() {
        // user_id carries the stored token through panduNull. model "gqxx" selects this listing
        // type, and mac_id sends the device's Android ID.
        showLoadingDialog("正在加载...");
        OkHttpUtils.post().url(ReqestUrl.DETAIL_URL)
                .addParams("user_id", SysUtils.panduNull(shareUtils.getToken()))
                .addParams("id", SysUtils.panduNull(id))
                .addParams("token", shareUtils.getToken2())
                .addParams("model", "gqxx")
                .addParams("mac_id", SysUtils.panduNull(DeviceUtil.getAndroidId(SupplyDetailActivity.this)))
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hideLoadingDialog();
                ToastUtils.popUpToast("登录异常，请稍后重试");
            }

            @Override
            public void onResponse(String s, int i) {
                hideLoadingDialog();
                // When rebacRequestJson returns null this handler does nothing more and shows no
                // toast of its own.
                String rebacData=ReqestUrl.rebacRequestJson(s,SupplyDetailActivity.this);
                if(rebacData!=null){
                    GyQgDetailEntity mGyQgDetailEntity = JsonUtils.getObject(s, GyQgDetailEntity.class);
                    if (mGyQgDetailEntity != null) {
                        // Both a non-null data block and code 200 are required. Otherwise the
                        // server's msg is shown and the views keep their previous values.
                        if (mGyQgDetailEntity.data != null && mGyQgDetailEntity.code == 200) {
                            setViewVaule(mGyQgDetailEntity.data);
                        } else {
                            ToastUtils.popUpToast(mGyQgDetailEntity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("网络异常，请稍后重试!");
                    }
                }
            }
        });
    }

    /**
     * 设置赋值
     *
     * @param mQiuGouxqData mQiuGouxqData
     */
    public void setViewVaule(GyQgDetailEntity.QiuGouxqData mQiuGouxqData) {
        // These three values are stored for later clicks. is_collect is stored before the icon is
        // chosen, so a later tap toggles from the server's value.
        is_collect = mQiuGouxqData.is_collect;
        shareUrl = mQiuGouxqData.share_url;
        companyUrl = mQiuGouxqData.shop_url;
        if ("1".equals(is_collect)) {
            shoucang_img.setImageResource(R.mipmap.shoucang_on);
        } else {
            shoucang_img.setImageResource(R.mipmap.shoucang_off);
        }
        // vip_publish "1" shows the full detail, company and "more" sections no matter what
        // is_sign says. Otherwise is_sign decides.
        if ("1".equals(mQiuGouxqData.vip_publish)) {
            detail_nologin_part.setVisibility(View.GONE);
            nologin_anniu_ll.setVisibility(View.GONE);
            detail_productxxsm_part.setVisibility(View.VISIBLE);
            detail_qt_part.setVisibility(View.VISIBLE);
            detail_compnaymsg_part.setVisibility(View.VISIBLE);
        } else {
            // For is_sign "0" the paywall is shown with the login and pay buttons. "1" shows the
            // paywall without buttons. "2", "3" and "4" show the full listing. Any other value
            // leaves the current visibilities unchanged.
            if ("0".equals(mQiuGouxqData.is_sign)) {
                detail_nologin_part.setVisibility(View.VISIBLE);
                nologin_anniu_ll.setVisibility(View.VISIBLE);
                detail_productxxsm_part.setVisibility(View.GONE);
                detail_qt_part.setVisibility(View.GONE);
                detail_compnaymsg_part.setVisibility(View.GONE);
            } else if ("1".equals(mQiuGouxqData.is_sign)) {
                detail_nologin_part.setVisibility(View.VISIBLE);
                nologin_anniu_ll.setVisibility(View.GONE);
                detail_productxxsm_part.setVisibility(View.GONE);
                detail_qt_part.setVisibility(View.GONE);
                detail_compnaymsg_part.setVisibility(View.GONE);
            } else if ("2".equals(mQiuGouxqData.is_sign)) {
                detail_nologin_part.setVisibility(View.GONE);
                nologin_anniu_ll.setVisibility(View.GONE);
                detail_productxxsm_part.setVisibility(View.VISIBLE);
                detail_qt_part.setVisibility(View.VISIBLE);
                detail_compnaymsg_part.setVisibility(View.VISIBLE);
            } else if ("3".equals(mQiuGouxqData.is_sign)) {
                detail_nologin_part.setVisibility(View.GONE);
                nologin_anniu_ll.setVisibility(View.GONE);
                detail_productxxsm_part.setVisibility(View.VISIBLE);
                detail_qt_part.setVisibility(View.VISIBLE);
                detail_compnaymsg_part.setVisibility(View.VISIBLE);
            } else if ("4".equals(mQiuGouxqData.is_sign)) {
                detail_nologin_part.setVisibility(View.GONE);
                nologin_anniu_ll.setVisibility(View.GONE);
                detail_productxxsm_part.setVisibility(View.VISIBLE);
                detail_qt_part.setVisibility(View.VISIBLE);
                detail_compnaymsg_part.setVisibility(View.VISIBLE);
            }
        }

        // With no info block, the banner, text fields, WebView content and price label all keep
        // their previous values.
        if (mQiuGouxqData.info != null) {
            List<String> bannerImages = new ArrayList<>();
            if (!TextUtils.isEmpty(mQiuGouxqData.info.img)) {
                bannerImages.add(mQiuGouxqData.info.img);
            }
            if (!TextUtils.isEmpty(mQiuGouxqData.info.img1)) {
                bannerImages.add(mQiuGouxqData.info.img1);
            }
            if (!TextUtils.isEmpty(mQiuGouxqData.info.img2)) {
                bannerImages.add(mQiuGouxqData.info.img2);
            }

            // Images are collected in the fixed order img, img1, img2 and empty ones are skipped.
            // Example: an empty img1 gives a two-image banner [img, img2]. With no images the
            // banner is not started.
            if (bannerImages.size() > 0) {
                initLoopSwitch(bannerImages);
            }
            shareTitle =mQiuGouxqData.info.title;
            detail_title_tv.setText(mQiuGouxqData.info.title);
            detial_aress_tv.setText(mQiuGouxqData.info.city);
            if(TextUtils.isEmpty(mQiuGouxqData.info.addtime)){
                detial_time_tv.setText("---");
            }else {
                // Keeps the first ten characters, so a value shaped like yyyy-MM-dd HH:mm:ss is
                // shown as yyyy-MM-dd. The value needs at least ten characters.
                detial_time_tv.setText(mQiuGouxqData.info.addtime.substring(0,10));
            }

            procut_fenlei_tv.setText(mQiuGouxqData.info.xzhy);
            procut_shuliang_tv.setText(mQiuGouxqData.info.sl);
            procut_guige_tv.setText(mQiuGouxqData.info.gg);
            procut_sccj_tv.setText(mQiuGouxqData.info.cj);
            procut_cpprice_tv.setText(mQiuGouxqData.info.jg);
            procut_adress_tv.setText(mQiuGouxqData.info.city);

            if(TextUtils.isEmpty(mQiuGouxqData.info.addtime)){
                procut_fbtime_tv.setText("---");
            }else {
                procut_fbtime_tv.setText(mQiuGouxqData.info.addtime.substring(0,10));
            }
            procut_yxtime_tv.setText(mQiuGouxqData.info.yxtime);

            if (!TextUtils.isEmpty(mQiuGouxqData.info.cpms)) {
                setWebSetting(mQiuGouxqData.info.cpms);
            }
            if(TextUtils.isEmpty(mQiuGouxqData.info.seefee)){
                payMoney=0.0;
            }else {
                // seefee is expected to be a numeric string. Example: "5" parses to 5.0, and the
                // label below then reads "5.0元". An empty value gives "0.0元".
                payMoney = Double.valueOf(mQiuGouxqData.info.seefee);
            }

            // The label always shows the one-decimal double form, even for whole amounts.
            nologin_price_tv.setText(payMoney + "元");
        }

        qt_title_tv.setText("更多供应");
        // The "more" list is replaced only when the response has entries.
        if (mQiuGouxqData.more_list != null && mQiuGouxqData.more_list.size() > 0) {
            otherSupplyGyAdapter.setAdapterDatas(mQiuGouxqData.more_list);
        }

        if (mQiuGouxqData.user_info != null) {
            // An empty hylx shows the default member label. Otherwise the member type and level
            // are joined with no separator.
            if(TextUtils.isEmpty(mQiuGouxqData.user_info.hylx)){
                company_viplx_tv.setText("普通会员");
            }else {
                company_viplx_tv.setText(mQiuGouxqData.user_info.hylx+mQiuGouxqData.user_info.hylevel);
            }

            company_name_tv.setText(mQiuGouxqData.user_info.gsname);
            company_lxr_tv.setText(mQiuGouxqData.user_info.name);
            company_email_tv.setText(mQiuGouxqData.user_info.email);
            // phonenum is stored for the dial handler, which reads this field rather than the text
            // view.
            phonenum = mQiuGouxqData.user_info.tel;
            company_phone_tv.setText(mQiuGouxqData.user_info.tel);
            company_QQ_tv.setText(mQiuGouxqData.user_info.qq);
            company_adress_tv.setText(mQiuGouxqData.user_info.city);
            company_dizhizhi_tv.setText(mQiuGouxqData.user_info.gsdd);
        }
    }

    /**
     * 设置WebView配置信息
     *
     * @param contentData contentData
     */
    public void setWebSetting(String contentData) {
        // The download listener routes links in the description that start a download through the
        // permission request and then downLoadFile.
        cpxxsm_content_tv.setDownloadListener(new MyWebViewDownLoadListener());
        WebSettings webSettings = cpxxsm_content_tv.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);     //设置支持缩放
        // Lets HTTP subresources load inside pages that were themselves served over HTTPS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before KitKat, image loading starts off and is switched on in onPageFinished, so the
            // text appears before the images arrive.
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setLoadWithOverviewMode(true);
        // No cache means each description load fetches its resources again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        // File access is off for the view, and both file-URL cross-access options are off where
        // the API exists, so the inline HTML cannot read local files.
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setAppCacheEnabled(true);

        webSettings.setBuiltInZoomControls(true);//设置显示缩放按钮

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局

        webSettings.setUseWideViewPort(true); //支持viewport，是下面那个的前提。
        webSettings.setLoadWithOverviewMode(true); //设置webview加载的页面的模式，也设置为true
        webSettings.setUseWideViewPort(true);// 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        // JavaScript is enabled here and enabled again in shouldOverrideUrlLoading after each
        // navigation.
        webSettings.setJavaScriptEnabled(true);
        cpxxsm_content_tv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading dialog opens for each page start and closes in onPageFinished, so
                // every navigation inside the description shows it.
                showLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so a page with an invalid certificate
                // never shows in this view.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Undoes the pre-KitKat deferral set up in setWebSetting. On newer versions the
                // setting is already true and nothing changes.
                if (webSettings != null && webSettings.getLoadsImagesAutomatically() == false) {
                    webSettings.setLoadsImagesAutomatically(true);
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

            //当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，
            // 如果应用程序接管，则返回true , 不接管则返回 false
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重定向问题
                try {
                    // Links open inside this same WebView instead of an external browser.
                    // Returning true tells WebView the app has handled the navigation itself.
                    view.loadUrl(url);
                    view.getSettings().setJavaScriptEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
                return true;
            }
        });

        cpxxsm_content_tv.setWebChromeClient(new WebChromeClient() {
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
                // Alerts are confirmed at once and nothing is shown, so the page script continues
                // without a dialog.
                result.confirm();//结束弹窗，页面脚本继续执行
                return true;
            }

        });

        if(!TextUtils.isEmpty(contentData)){
            // With a null base URL, relative links in the description have no host to resolve
            // against. The content is first wrapped by getHtml.
            cpxxsm_content_tv.loadDataWithBaseURL(null, getHtml(contentData), "text/html", "utf-8", null);
        }

    }


    /**
     * 给网页内容包上页面结构和样式
     *
     * @param contentData contentData
     */
    public String getHtml(String contentData) {
        // contentData goes into the markup unchanged and is not escaped. The CSS stretches every
        // image to the page width and adds 15px margins with wrapping of long words.
        String HTML = "<html><header>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style type=\"text/css\"> " +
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
                "</style>" +
                "</header>" + contentData + "</html>";
        return HTML;
    }


    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches each image to the banner's bounds and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Joining with an empty string turns the banner's Object path into a String URL for
            // Glide.
            Glide.with(context).load("" + path).into(imageView);
        }
    }

    /**
     * Runs when a page in the description starts a download. Both storage permissions must be
     * granted, and a denial does nothing at all.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The name is worked out before asking for permission, because downLoadFile reads it
            // from the shared filename field.
            filename = getFileName(url);
            PermissionsUtil.requestPermission(SupplyDetailActivity.this,
                    new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            // The url captured from the download event is passed on. The saved
                            // name is whatever filename holds at the moment permission is granted.
                            downLoadFile(url);
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {

                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    public void downLoadFile(String url) {
        // The horizontal style shows 0–100 percent, filled in from inProgress.
        final ProgressDialog progressDialog = new ProgressDialog(SupplyDetailActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在打开");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        // The dialog cannot be cancelled, so it stays up until onError or onResponse dismisses it.
        progressDialog.setCancelable(false);
        OkHttpUtils.get().url(url)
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
                        // progress arrives as a fraction and is scaled to the 0–100 range.
                        // Example: 0.37 becomes (int) 37.0 = 37.
                        progressDialog.setProgress((int) (100 * progress));
                        Log.e("info: ", "inProgress" + (int) (100 * progress));
                    }


                    @Override
                    public void onResponse(File file, int id) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // filePath + filename is the same location FileCallBack wrote to, because
                        // filename starts with "/". The file opens only if it exists there.
                        File files = new File(filePath + filename);
                        if (files.exists()) {
                            FileOpenUtils.openFile(SupplyDetailActivity.this, files);
                        }
                        Log.e("info: ", "onResponse :" + file.getAbsolutePath());
                    }
                });
    }

    /**
     * Example: a url ending in "docs/report.pdf" has its last slash before "report.pdf", and the
     * method returns "/report.pdf" with the slash kept. An empty url, or one with no slash, gives
     * "".
     */
    private String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            Log.d("print", "paramString---->null");
            return "";
        }
        Log.d("print", "paramString:" + url);
        // lastIndexOf returns -1 when there is no slash, and that case is caught by the check
        // below.
        int i = url.lastIndexOf('/');
        if (i <= -1) {
            Log.d("print", "i <= -1");
            return "";
        }
        // The substring starts at the slash itself, not one past it. The code that joins this name
        // onto filePath relies on that leading "/".
        String str = url.substring(i, url.length());
        Log.d("print", "paramString.substring(i + 1)------>" + str);
        return str;
    }

    /**
     * 添加收藏
     */
    public void addShoucang() {
        showLoadingDialog();
        // userid is the stored token and type "1" marks a supply listing. The delete call names
        // its fields typeid and id, so the two request shapes differ.
        OkHttpUtils.post().url(ReqestUrl.ADD_SHOUCANG)
                .addParams("userid", shareUtils.getToken())
                .addParams("type", "1")
                .addParams("dataid", id)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hideLoadingDialog();
                ToastUtils.popUpToast("服务器异常！");
            }

            @Override
            public void onResponse(String s, int i) {
                hideLoadingDialog();
                String rebacData=ReqestUrl.rebacRequestJson(s,SupplyDetailActivity.this);
                if(rebacData!=null){
                    RegistEntity mRegistEntity = JsonUtils.getObject(s, RegistEntity.class);
                    if (mRegistEntity != null) {
                        if (mRegistEntity.code == 200) {
                            ToastUtils.popUpToast("收藏成功");
                        } else {
                            ToastUtils.popUpToast(mRegistEntity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("网络异常，请稍后重试!");
                    }
                }else {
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
        // Sends the listing id as "id" with typeid "1". The server's reply only produces a toast,
        // and is_collect was already changed by onClick.
        OkHttpUtils.post().url(ReqestUrl.DELETE_SHOUCANG)
                .addParams("userid", shareUtils.getToken())
                .addParams("typeid", "1")
                .addParams("id", id)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hideLoadingDialog();
                ToastUtils.popUpToast("服务器异常！");
            }

            @Override
            public void onResponse(String s, int i) {
                hideLoadingDialog();
                String rebacData=ReqestUrl.rebacRequestJson(s,SupplyDetailActivity.this);
                if(rebacData!=null){
                    RegistEntity mRegistEntity = JsonUtils.getObject(s, RegistEntity.class);
                    if (mRegistEntity != null) {
                        if (mRegistEntity.code == 200) {
                            ToastUtils.popUpToast("收藏取消成功");
                        } else {
                            ToastUtils.popUpToast(mRegistEntity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("网络异常，请稍后重试!");
                    }
                }else {
                    ToastUtils.popUpToast("网络异常，请稍后重试!");
                }

            }
        });
    }


    /**
     * 设置轮播图
     *
     * @param imagUrls imagUrls
     */
    public void initLoopSwitch(final List<String> imagUrls) {
        // The banner listener opens ShowBigImgeActivity at the tapped index with the full list.
        // The list can be passed as Serializable because setViewVaule builds it as an ArrayList.
        if (imagUrls.size() > 0 && detail_banner != null) {
            //点击查看大图
            detail_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    Intent intent = new Intent(SupplyDetailActivity.this, ShowBigImgeActivity.class);
                    // The cast holds for the ArrayList built in setViewVaule, which is the only
                    // caller.
                    intent.putExtra("imgUrls", (Serializable) imagUrls);
                    intent.putExtra("currentPosition", i);
                    startActivity(intent);
                }
            });
            //设置图片加载器
            detail_banner.setImages(imagUrls)
                    .setImageLoader(new GlideImageLoader())
                    .start();
        }
    }


    /**
     * 微信支付
     */
    public void wxpay() {
        showLoadingDialog();
        // Sends the same user_id, id, model and mac_id as getDetail, so the server can identify
        // the listing being paid for.
        OkHttpUtils.post().url(ReqestUrl.WX_PAY)
                .addParams("user_id", SysUtils.panduNull(shareUtils.getToken()))
                .addParams("id", SysUtils.panduNull(id))
                .addParams("model", "gqxx")
                .addParams("mac_id", SysUtils.panduNull(DeviceUtil.getAndroidId(SupplyDetailActivity.this)))
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hideLoadingDialog();
                ToastUtils.popUpToast("服务器异常！");
            }

            @Override
            public void onResponse(String s, int i) {
                hideLoadingDialog();
                String rebacData = ReqestUrl.rebacRequestJson(s, SupplyDetailActivity.this);
                if (rebacData != null) {
                    String rebacData2 = ReqestUrl.rebacRequestJson(s, SupplyDetailActivity.this);
                    if (rebacData2 != null) {
                        // Payment starts only when the code is 200 and both data and data.item
                        // exist. A 200 with no item does nothing and shows no toast.
                        WxPayEntity mWxPayEntity = (WxPayEntity) JsonUtils.getObject(s, WxPayEntity.class);
                        if (mWxPayEntity != null) {
                            if (mWxPayEntity.data != null && mWxPayEntity.code == 200) {
                                if (mWxPayEntity.data.item != null) {
                                    PayReq request = new PayReq();
                                    request.appId = mWxPayEntity.data.item.appid;
                                    request.nonceStr = mWxPayEntity.data.item.nonce_str;
                                    // The package value is the fixed constant the WeChat SDK
                                    // expects for app payments. The other fields are copied
                                    // unchanged from the server's signed order.
                                    request.packageValue = "Sign=WXPay";
                                    request.sign = mWxPayEntity.data.item.sign;
                                    request.partnerId = mWxPayEntity.data.item.partnerid;
                                    request.prepayId = mWxPayEntity.data.item.prepayid;
                                    request.timeStamp = mWxPayEntity.data.item.timestamp;
                                    // The payment result is not handled here. Once the details
                                    // reload in onResume, the unlocked sections show.
                                    wxAPI.sendReq(request);
                                }
                            } else {
                                ToastUtils.popUpToast(mWxPayEntity.msg);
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
     */
    private void wechatShare(int flag) {
        // A separate API instance is built with AppConfig.APPID on each share, apart from wxAPI,
        // which was registered with app_id in initDatas.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, AppConfig.APPID);
        wxapi.registerApp(AppConfig.APPID);

        // Stops with a toast when WeChat is not installed, before any message is built.
        boolean isInstall = wxapi.isWXAppInstalled();
        if (!isInstall) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        // shareUrl and shareTitle come from the last detail load. Before that, the URL is empty
        // and the title is the default.
        webpageObject.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = shareTitle;
        msg.description = shareSummary;

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon);
        // Passing true to bmpToByteArray lets it recycle the decoded logo after converting it to
        // the thumbnail bytes.
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request a distinct transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Only flag 0 shares to a chat. Every other value from the dialog posts to the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        wxapi.sendReq(req);
    }

}
