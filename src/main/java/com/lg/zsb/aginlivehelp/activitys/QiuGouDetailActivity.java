/*
 * Loads one purchase-request record by the id passed in the launching Intent, fetches it again on
 * every resume, and fills a banner, text fields, an HTML WebView and a related-items list from the
 * response. setViewVaule decides which sections are visible from vip_publish and is_sign. It also
 * stores the share URL, shop URL, phone number and favourite flag in fields that the click
 * handlers read later. Clicks send a message, toggle the favourite, request a WeChat payment,
 * share to WeChat, dial the contact or open the shop page. Every OkHttpUtils request is tagged
 * with this activity and brackets itself with the base class's loading dialog. Downloads started
 * inside the WebView first ask for storage permission, then save the file to external storage and
 * open it.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.lg.zsb.aginlivehelp.adapters.OtherQiuGouGyAdapter;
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

/*
* 求购详情
* */
public class QiuGouDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Filled only by initLoopSwitch, and only when the record has at least one non-empty image
     * path.
     */
    private Banner detail_banner;
    /**
     * The two date-bearing views here and procut_fbtime_tv show the first ten characters of
     * info.addtime, or "---" when it is empty.
     */
    private TextView   detail_title_tv,detial_aress_tv,detial_time_tv;//标题、地址、时间
    private RelativeLayout shoucang_rel,share_rel;//分享、收藏
    private ImageView shoucang_img;
    private   TextView  procut_fenlei_tv,procut_shuliang_tv,procut_guige_tv,procut_sccj_tv,
            procut_cpprice_tv,procut_adress_tv,procut_fbtime_tv,procut_yxtime_tv,wxtish_tv;//需求行业、数量、规格、厂家、价格、地址、发布时间、有效时间
    /**
     * setViewVaule toggles this and the four other section containers together as one visibility
     * state per record.
     */
    private LinearLayout detail_nologin_part;      //未登录用户正常显示内容
    private LinearLayout detail_compnaymsg_part;   //会员联系方式显示
    private LinearLayout detail_productxxsm_part,detail_qt_part;//详情、其他内容显示
    private LinearLayout nologin_anniu_ll;//登录注册充值按钮///
    private TextView nologin_login_tv,nologin_regist_tv,nologin_topay_tv;//登录、注册、充值
    private TextView nologin_uploadvip_tv,nologin_price_tv,nologin_mzsh_tv;//升级vip、多少钱、免责声明
    private TextView company_name_tv,company_viplx_tv,company_lxr_tv;//公司名称、vip类型、联系人
    private TextView company_email_tv,company_phone_tv,company_QQ_tv;  //邮箱、联系电话、企业QQ
    private TextView company_adress_tv,company_dizhizhi_tv;//所在地、公司地址
    /**
     * A WebView rather than a TextView, because the description arrives as HTML and is rendered
     * through getHtml.
     */
    private WebView cpxxsm_content_tv;//产品信息
    private LinearLayout detail_liuyan_part;//留言部分
    private EditText liuyan_lxr_edt,liuyan_phone_edt,liuyan_content_edt;//留言内容////
    private Button liuyan_upload_btn;//留言提交//////
    private TextView qt_title_tv;
    private RecyclerView detail_other_recy;
    /**
     * Starts empty and is filled only when the response carries a non-empty more_list.
     */
    private OtherQiuGouGyAdapter otherQiuGouGyAdapter;
    /**
     * id comes from the Intent and keys every request. is_collect holds "0" or "1", is copied from
     * the server in setViewVaule and is flipped locally by the favourite button.
     */
    private String id="",is_collect="0";
    /**
     * Parsed from info.seefee and only displayed; wxpay does not send it, so the server decides
     * the charged amount.
     */
    private double payMoney=0;
    /**
     * Holds the trimmed inputs between validation in onClick and liuYanUpload, and is reset to
     * empty after a successful post.
     */
    private String lyLxr="",lyPhone="",lyContent="";//留言联系人、电话、内容
    /**
     * Creates and registers the payment API with AppConfig.app_id; wxpay uses this instance, so it
     * must exist before the pay button can be handled.
     */
    @Override
    protected void initDatas() {
        //微信支付代码
        wxAPI = WXAPIFactory.createWXAPI(this, AppConfig.app_id, true);
        wxAPI.registerApp(AppConfig.app_id);
    }
    /**
     * Reloading on every resume means that after the login, VIP or payment screens close, the
     * sections are recomputed from fresh server data; it also resyncs the favourite icon.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // TextUtils.isEmpty covers a null id as well, which is what getStringExtra gives when the
        // "id" extra is absent; in that case nothing is requested.
        if(!TextUtils.isEmpty(id)){
            getDetail();
        }
    }

    @Override
    protected void initViews() {
        // May be null. Most requests pass it through panduNull, but addShoucang and deleteShoucang
        // send it as it is.
        id=getIntent().getStringExtra("id");
        titlebarview=(RelativeLayout)findViewById(R.id.titlebarview);
        reback_btn=(RelativeLayout)findViewById(R.id.reback_btn);
        titleTv=(TextView)findViewById(R.id.titlebar_title_tv);
        titleTv.setText("求购详情");
        // Lets ImmersionBar draw under the status bar and pad titlebarview; keyboardEnable keeps
        // the message inputs above the soft keyboard.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)  //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .init();
        detail_banner=(Banner)findViewById(R.id.detail_banner);//轮播图
        detail_title_tv=(TextView)findViewById(R.id.detail_title_tv);//标题
        detial_aress_tv=(TextView)findViewById(R.id.detial_aress_tv);//地址
        detial_time_tv=(TextView)findViewById(R.id.detial_time_tv);//时间
        shoucang_rel=(RelativeLayout)findViewById(R.id.shoucang_rel);//收藏
        share_rel=(RelativeLayout)findViewById(R.id.share_rel);//分享
        shoucang_img=(ImageView)findViewById(R.id.shoucang_img);//收藏图片切换

        /***********产品介绍网络*************/
        procut_fenlei_tv=(TextView)findViewById(R.id.procut_fenlei_tv);//需求行业
        procut_shuliang_tv=(TextView)findViewById(R.id.procut_shuliang_tv);//数量
        procut_guige_tv=(TextView)findViewById(R.id.procut_guige_tv);//规格
        procut_sccj_tv=(TextView)findViewById(R.id.procut_sccj_tv);//生产厂家
        procut_cpprice_tv=(TextView)findViewById(R.id.procut_cpprice_tv);//产品价格
        procut_adress_tv=(TextView)findViewById(R.id.procut_adress_tv);//所在地
        procut_fbtime_tv=(TextView)findViewById(R.id.procut_fbtime_tv);//发布时间
        procut_yxtime_tv=(TextView)findViewById(R.id.procut_yxtime_tv);//有效时间
        wxtish_tv=(TextView)findViewById(R.id.wxtish_tv);//微信提示
        // Hidden here and never made visible anywhere else in this class.
        wxtish_tv.setVisibility(View.GONE);
        /***********未登录或非会员信息*************/
        detail_nologin_part=(LinearLayout)findViewById(R.id.detail_nologin_part);//非登录非会员正常显示内容
        nologin_anniu_ll=(LinearLayout)findViewById(R.id.nologin_anniu_ll);//登录注册充值按钮///
        nologin_login_tv=(TextView)findViewById(R.id.nologin_login_tv);//登录
        nologin_regist_tv=(TextView)findViewById(R.id.nologin_regist_tv);//注册
        nologin_topay_tv=(TextView)findViewById(R.id.nologin_topay_tv);//充值
        nologin_uploadvip_tv=(TextView)findViewById(R.id.nologin_uploadvip_tv);//升级
        nologin_price_tv=(TextView)findViewById(R.id.nologin_price_tv);//多少钱
        nologin_mzsh_tv=(TextView)findViewById(R.id.nologin_mzsh_tv);//免责声明
        // The disclaimer text is read from shareUtils rather than from the detail response, so it
        // is shown before any data loads.
        nologin_mzsh_tv.setText(shareUtils.gettMZSM());
        nologin_topay_tv=(TextView)findViewById(R.id.nologin_topay_tv);//充值
        nologin_uploadvip_tv=(TextView)findViewById(R.id.nologin_uploadvip_tv);//升级
        /********会员联系方式*************/
        detail_compnaymsg_part=(LinearLayout)findViewById(R.id.detail_compnaymsg_part);//会员联系方式显示
        company_name_tv=(TextView)findViewById(R.id.company_name_tv);//公司名称
        company_viplx_tv=(TextView)findViewById(R.id.company_viplx_tv);//VIP类型
        company_lxr_tv=(TextView)findViewById(R.id.company_lxr_tv);//联系人
        company_email_tv=(TextView)findViewById(R.id.company_email_tv);//邮箱
        company_phone_tv=(TextView)findViewById(R.id.company_phone_tv);//联系电话
        company_QQ_tv=(TextView)findViewById(R.id.company_QQ_tv);//QQ
        company_adress_tv=(TextView)findViewById(R.id.company_adress_tv);//所在地
        company_dizhizhi_tv=(TextView)findViewById(R.id.company_dizhizhi_tv);//地址值
        /***********详细信息*************/
        detail_productxxsm_part=(LinearLayout)findViewById(R.id.detail_productxxsm_part);//详情页、留言显示
        cpxxsm_content_tv=(WebView)findViewById(R.id.cpxxsm_content_tv);//产品信息内容
        /***********留言部分*************/
        detail_liuyan_part=(LinearLayout)findViewById(R.id.detail_liuyan_part);//留言部分
        liuyan_lxr_edt=(EditText)findViewById(R.id.liuyan_lxr_edt);//联系人////
        liuyan_phone_edt=(EditText)findViewById(R.id.liuyan_phone_edt);//电话///
        liuyan_content_edt=(EditText)findViewById(R.id.liuyan_content_edt);//内容////
        liuyan_upload_btn=(Button)findViewById(R.id.liuyan_upload_btn);//提交
        /***********其他信息*************/
        detail_qt_part=(LinearLayout)findViewById(R.id.detail_qt_part);//其他信息
        qt_title_tv=(TextView)findViewById(R.id.qt_title_tv);
        detail_other_recy=(RecyclerView)findViewById(R.id.detail_other_recy);
        // The list gets a vertical LinearLayoutManager and an empty adapter up front, so the
        // RecyclerView can be measured before setViewVaule supplies items.
        detail_other_recy.setLayoutManager(new LinearLayoutManager(this));
        otherQiuGouGyAdapter = new OtherQiuGouGyAdapter(this);
        detail_other_recy.setAdapter(otherQiuGouGyAdapter);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_qiugoudetial;
    }

    @Override
    protected void setLisener() {
        // Every registered view routes through the single onClick switch below; a view added to
        // that switch must also be registered here.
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.reback_btn:
                finish();
                break;
            case R.id.company_name_tv:
                // companyUrl stays empty until a detail response sets it from shop_url, so an
                // early tap opens WebViewActivity with an empty address.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("baseurl",companyUrl));
                break;
            case R.id.company_phone_tv:
                // The dial Intent is built only after the CALL_PHONE grant callback. phonenum is
                // empty until setViewVaule copies user_info.tel, which gives the "no number yet"
                // toast.
                PermissionsUtil.requestPermission(this,new PermissionListener(){
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        if(!TextUtils.isEmpty(phonenum)){
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:"+phonenum));
                            startActivity(intent);
                        }else{
                            MyToast.show("暂未获取手机号！");
                        }
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        MyToast.show("请同意电话权限");
                    }
                }, Manifest.permission.CALL_PHONE);
                break;
            // Checks contact, then phone, then content; the first empty field shows its toast and
            // stops, and only when all three are filled does liuYanUpload run.
            case R.id.liuyan_upload_btn:
                lyLxr=liuyan_lxr_edt.getText().toString().trim();
                lyPhone=liuyan_phone_edt.getText().toString().trim();
                lyContent=liuyan_content_edt.getText().toString().trim();
                if(TextUtils.isEmpty(lyLxr)){
                    ToastUtils.popUpToast("请输入联系人");
                }else if(TextUtils.isEmpty(lyPhone)){
                    ToastUtils.popUpToast("请输入手机号");
                }else if(TextUtils.isEmpty(lyContent)){
                    ToastUtils.popUpToast("请输入留言内容");
                }else {
                    liuYanUpload();
                }
                break;
            case R.id.nologin_login_tv:
                startActivity(new Intent(this,LoginActivity.class));
                break;
            case R.id.nologin_regist_tv:
                startActivity(new Intent(this, RegistOneActivity.class));
                break;
            case R.id.nologin_topay_tv:
                // Payment is requested only when getIsFirstRunning() returns true; otherwise a
                // dialog offers to open LoginActivity, and cancelling it does nothing.
                if(shareUtils.getIsFirstRunning()){
                    wxpay();
                }else{
                    NoticeMessgeDialog noticeMessgeDialog=new NoticeMessgeDialog(this);
                    noticeMessgeDialog.show();
                    noticeMessgeDialog.setNoticeTv("您还没有登录，是否去登录？");
                    noticeMessgeDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                        @Override
                        public void isSure() {
                            startActivity(new Intent(QiuGouDetailActivity.this,LoginActivity.class));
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
            case R.id.share_rel:
                // ShareDialog passes an index to wechatShare, where 0 means a chat message and any
                // other value means the timeline.
                ShareDialog shareDialog=new ShareDialog(this);
                shareDialog.show();
                shareDialog.setOnItemClickLicener(new ShareDialog.OnItemClickLicener() {
                    @Override
                    public void shareMethod(int index) {
                        wechatShare(index);
                    }
                });
                break;
            case R.id.shoucang_rel:
                //收藏操作//////
                if(shareUtils.getIsFirstRunning()){
                    // The icon and flag change before the request is sent, and neither request
                    // callback touches them again; only the next getDetail on resume sets them
                    // from the server.
                    if("0".equals(is_collect)){  //未收藏
                        is_collect="1";//已收藏
                        shoucang_img.setImageResource(R.mipmap.shoucang_on);
                        addShoucang();
                    }else{
                        is_collect="0";//未收藏
                        shoucang_img.setImageResource(R.mipmap.shoucang_off);
                        deleteShoucang();
                    }
                }else{
                    startActivity(new Intent(this,LoginActivity.class));
                }
                break;
        }
    }

    /*
    * 留言上传
    * */
    public void liuYanUpload(){
        showLoadingDialog("正在提交...");
        OkHttpUtils.post()
                .url(ReqestUrl.LiuYAN_URL)
                .addParams("token", shareUtils.getToken2())
                .addParams("userid", !TextUtils.isEmpty(shareUtils.getToken()) ?shareUtils.getToken():"0")
                .addParams("fenleiid", SysUtils.panduNull(id))
                .addParams("fenlei", "2")
                .addParams("lxr", lyLxr)
                .addParams("tel", lyPhone)
                .addParams("content", lyContent)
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
                        // A null result from rebacRequestJson ends with the generic toast.
                        // Otherwise the full response, not rlt, is parsed into RegistEntity.
                        String rlt= ReqestUrl.rebacRequestJson(response,QiuGouDetailActivity.this);
                        if(rlt!=null){
                            //json解析
                            RegistEntity bean = JsonUtils.getObject(response, RegistEntity.class);
                            if(bean!=null){
                                // Only code 200 clears both the fields and the EditTexts, so a
                                // rejected message stays editable; any other code shows the
                                // server's msg.
                                if(bean.code==200){
                                    lyLxr="";
                                    liuyan_lxr_edt.setText(lyLxr);
                                    lyPhone="";
                                    liuyan_phone_edt.setText(lyPhone);
                                    lyContent="";
                                    liuyan_content_edt.setText(lyContent);
                                    ToastUtils.popUpToast("留言成功！");
                                }else{
                                    ToastUtils.popUpToast(bean.msg);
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

    /*
    * 请求详情
    * */
    private String phonenum="";
    private String companyUrl="";
    /**
     * Requests model "qgxx" for this id with the user token and the Android ID. Unlike the other
     * calls here, a null rebacRequestJson result shows no toast at all.
     */
    public void getDetail() {
        showLoadingDialog("正在加载...");
        OkHttpUtils
                .post()
                .url(ReqestUrl.DETAIL_URL)
                .addParams("user_id", SysUtils.panduNull(shareUtils.getToken()))
                .addParams("id", SysUtils.panduNull(id))
                .addParams("token", shareUtils.getToken2())
                .addParams("model", "qgxx")
                .addParams("mac_id", SysUtils.panduNull(DeviceUtil.getAndroidId(this)))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("登录异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        String rlt=ReqestUrl.rebacRequestJson(response,QiuGouDetailActivity.this);
                        if(rlt!=null){
                            GyQgDetailEntity bean = JsonUtils.getObject(response, GyQgDetailEntity.class);
                            if(bean!=null){
                                // Both a non-null data block and code 200 are needed; a 200 reply
                                // with no data falls through to toasting bean.msg.
                                if(bean.data!=null&&bean.code==200){
                                    setViewVaule(bean.data);
                                }else{
                                    ToastUtils.popUpToast(bean.msg);
                                }
                            }else{
                                ToastUtils.popUpToast("网络异常，请稍后重试!");
                            }
                        }
                    }
                });
    }

    /**
     * shareUrl and shareTitle are replaced by each detail response, while shareSummary keeps this
     * default.
     */
    private String shareUrl="";
    private String shareTitle="求购详情";
    private String shareSummary="求购详情";
    /**
     * 赋值
     */
    public void setViewVaule(GyQgDetailEntity.QiuGouxqData data){
        is_collect=data.is_collect;
        shareUrl=data.share_url;
        companyUrl=data.shop_url;
        if("1".equals(is_collect)){
            shoucang_img.setImageResource(R.mipmap.shoucang_on);
        }else{
            shoucang_img.setImageResource(R.mipmap.shoucang_off);
        }

        // vip_publish "1" wins over is_sign. Otherwise is_sign "0" shows the free section with the
        // login, register and pay buttons. "1" shows it without the buttons. "2", "3" and "4" hide
        // it and show details, other items and contact info. Any other value leaves the previous
        // visibility. Example: vip_publish "0" and is_sign "1" give the free part with no buttons
        // and no contact block.
        if("1".equals(data.vip_publish)){//会员发布，全部显示
            detail_nologin_part.setVisibility(View.GONE);//中部默认显示内容隐藏///
            nologin_anniu_ll.setVisibility(View.GONE);//底部按钮隐藏//////
            detail_productxxsm_part.setVisibility(View.VISIBLE);
            detail_qt_part.setVisibility(View.VISIBLE);
            detail_compnaymsg_part.setVisibility(View.VISIBLE);
        }else if("0".equals(data.is_sign)){//中部默认显示，底部按钮显示
            detail_nologin_part.setVisibility(View.VISIBLE);//中部默认显示内容显示///
            nologin_anniu_ll.setVisibility(View.VISIBLE);//底部按钮显示//////
            detail_productxxsm_part.setVisibility(View.GONE);
            detail_qt_part.setVisibility(View.GONE);
            detail_compnaymsg_part.setVisibility(View.GONE);//会员联系方式隐藏
        }else if("1".equals(data.is_sign)){//中部默认显示，底部按钮隐藏
            detail_nologin_part.setVisibility(View.VISIBLE);//中部默认显示内容显示///
            nologin_anniu_ll.setVisibility(View.GONE);//底部按钮隐藏//////
            detail_productxxsm_part.setVisibility(View.GONE);
            detail_qt_part.setVisibility(View.GONE);
            detail_compnaymsg_part.setVisibility(View.GONE);//会员联系方式隐藏
        }else if("2".equals(data.is_sign)){//底部按钮隐藏,全显
            detail_nologin_part.setVisibility(View.GONE);//中部默认显示内容隐藏///
            nologin_anniu_ll.setVisibility(View.GONE);//底部按钮隐藏//////
            detail_productxxsm_part.setVisibility(View.VISIBLE);
            detail_qt_part.setVisibility(View.VISIBLE);
            detail_compnaymsg_part.setVisibility(View.VISIBLE);//会员联系方式显示
        }else if("3".equals(data.is_sign)){//底部按钮隐藏,全显
            detail_nologin_part.setVisibility(View.GONE);//中部默认显示内容隐藏///
            nologin_anniu_ll.setVisibility(View.GONE);//底部按钮隐藏//////
            detail_productxxsm_part.setVisibility(View.VISIBLE);
            detail_qt_part.setVisibility(View.VISIBLE);
            detail_compnaymsg_part.setVisibility(View.VISIBLE);//会员联系方式显示
        }else if("4".equals(data.is_sign)){//底部按钮隐藏,全显
            detail_nologin_part.setVisibility(View.GONE);//中部默认显示内容隐藏///
            nologin_anniu_ll.setVisibility(View.GONE);//底部按钮隐藏//////
            detail_productxxsm_part.setVisibility(View.VISIBLE);
            detail_qt_part.setVisibility(View.VISIBLE);
            detail_compnaymsg_part.setVisibility(View.VISIBLE);//会员联系方式显示
        }

        // The banner list keeps only non-empty paths in the order img, img1, img2. With img and
        // img2 set, the banner gets two pages at positions 0 and 1, and those positions are passed
        // on for full-screen viewing.
        if(data.info!=null){
            //设置轮播字查看大图
            List<String> imagList=new ArrayList<>();
            //添加非空的图片路径
            if(!TextUtils.isEmpty(data.info.img))
                imagList.add(data.info.img);
            if(!TextUtils.isEmpty(data.info.img1))
                imagList.add(data.info.img1);
            if(!TextUtils.isEmpty(data.info.img2))
                imagList.add(data.info.img2);
            if(imagList.size()>0){
                initLoopSwitch(imagList);//设置轮播图///
            }

            // An empty seefee becomes 0. Otherwise the string is parsed as a double, so "5" shows
            // as "5.0元" because the double is concatenated as it is.
            if(TextUtils.isEmpty(data.info.seefee)){
                payMoney=0;
            }else{
                payMoney=Double.valueOf(data.info.seefee);
            }
            nologin_price_tv.setText(payMoney+"元");//付费金额/////
            // shareTitle is taken from the record title, so the share card uses the latest loaded
            // title.
            shareTitle=data.info.title;
            detail_title_tv.setText(data.info.title);//标题//////
            detial_aress_tv.setText(data.info.city);//所在地/////
            if(TextUtils.isEmpty(data.info.addtime)){
                detial_time_tv.setText("---");
            }else{
                // Keeps characters 0 to 9, which for a "yyyy-MM-dd HH:mm:ss" style value is the
                // date part only.
                detial_time_tv.setText(data.info.addtime.substring(0,10));//时间//////
            }
            procut_fenlei_tv.setText(data.info.xzhy);//类型//////
            procut_shuliang_tv.setText(data.info.sl);//数量/////
            procut_guige_tv.setText(data.info.gg);
            procut_sccj_tv.setText(data.info.cj);
            procut_cpprice_tv.setText(data.info.jg);
            procut_adress_tv.setText(data.info.city);
            if(TextUtils.isEmpty(data.info.addtime)){
                procut_fbtime_tv.setText("---");
            }else{
                procut_fbtime_tv.setText(data.info.addtime.substring(0,10));
            }
            procut_yxtime_tv.setText(data.info.yxtime);
            //设置网页内容/////////
            if(!TextUtils.isEmpty(data.info.cpms)){
                setWebSetting(data.info.cpms);//设置webview显示方式
            }
        }

        /***更多求购***/
        qt_title_tv.setText("更多求购");
        // An empty or missing list leaves the adapter as it was, so items from an earlier load
        // stay visible.
        if(data.more_list!=null&&data.more_list.size()>0){
            otherQiuGouGyAdapter.setAdapterDatas(data.more_list);//显示其他信息
        }

        if(data.user_info!=null){
            // With no membership type the label falls back to "普通会员"; otherwise type and level are
            // concatenated with no separator.
            if(TextUtils.isEmpty(data.user_info.hylx)){
                company_viplx_tv.setText("普通会员");//类型////
            }else{
                company_viplx_tv.setText(data.user_info.hylx+data.user_info.hylevel);//类型////
            }
            company_name_tv.setText(data.user_info.gsname);//公司名称////
            company_lxr_tv.setText(data.user_info.name);//联系人////
            company_email_tv.setText(data.user_info.email);//邮箱////
            // Stored separately from the TextView so the dial handler can check for emptiness
            // without reading the view.
            phonenum=data.user_info.tel;
            company_phone_tv.setText(data.user_info.tel);//电话///
            company_QQ_tv.setText(data.user_info.qq);//QQ/////
            company_adress_tv.setText(data.user_info.city);//地址///
            company_dizhizhi_tv.setText(data.user_info.gsdd);//地址//////
        }
    }

    /*
    *让wenview不要自己跳出来宿主Activity来显示网页////
    * */
    @SuppressLint("setJavaScriptEnabled")
    public void setWebSetting(String htmldata){
        cpxxsm_content_tv.setDownloadListener(new MyWebViewDownLoadListener());
        WebSettings settings = cpxxsm_content_tv.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);
        // MIXED_CONTENT_ALWAYS_ALLOW lets http images and scripts load inside the description; the
        // constant exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  // Android 5.0
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setPluginState(WebSettings.PluginState.ON);
        // Below API 19, image loading starts off, and onPageFinished turns it on so text renders
        // before images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes linked pages always fetch from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        // File access is switched off, and on API 16+ file-URL cross-access is switched off too,
        // so the HTML cannot read local files.
        settings.setAllowFileAccess(false); // 不允许访问本地文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setAppCacheEnabled(true);//开启H5(APPCache)缓存功能
        settings.setBuiltInZoomControls(true);
        // SINGLE_COLUMN together with wide viewport and overview mode fits wide content to the
        // screen width; the repeated setter calls below set the same values again.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);// 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);//让部分网页全屏显示问题//////////////
        settings.setUseWideViewPort(true); // 将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 开启JavaScript脚本支持
        settings.setJavaScriptEnabled(true);
        cpxxsm_content_tv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 开始加载webpage
                super.onPageStarted(view, url, favicon);
                // Paired with hideLoadingDialog in onPageFinished; each navigation inside the
                // description shows the loading dialog until that page finishes.
                showLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Cancelling the handler aborts any page whose certificate fails, with no prompt to
            // the user.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书出错时不加载页面
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 结束加载webpage
                super.onPageFinished(view, url);
                // Enables images only if the pre-KitKat branch above left them off; on newer
                // versions this check is a no-op.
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

            // Returning true after loadUrl keeps every clicked link inside this WebView instead of
            // handing it to another app; load errors are only printed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前WebView中打开链接
                try {
                    view.loadUrl(url);
                    view.getSettings().setJavaScriptEnabled(true);
                }catch (Exception e){
                    e.printStackTrace();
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
                //进度0-100
                super.onProgressChanged(view, newProgress);
            }

            // Confirming the JsResult and returning true closes every script alert immediately,
            // with no dialog shown, and the page script keeps running.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();//结束弹窗，页面脚本继续执行
                return true;  //拦截JS弹窗
            }
        });
        // A null base URL means relative links in the HTML have no origin to resolve against;
        // getHtml supplies the viewport and CSS wrapper.
        if(!TextUtils.isEmpty(htmldata))
            cpxxsm_content_tv.loadDataWithBaseURL(null, getHtml(htmldata), "text/html", "utf-8", null);
    }

    /*
    * 下载方法
    * */
    private String filePath = Environment.getExternalStorageDirectory() + "/anginliveheip" ;
    /**
     * Shared state set by MyWebViewDownLoadListener before downLoadFile runs, so a second download
     * started meanwhile would overwrite it.
     */
    private String filename="";
    /**
     * Shows a non-cancelable horizontal progress dialog and streams the URL into filePath/filename
     * through FileCallBack. The 0–1 progress fraction is scaled to 0–100, for example 0.42 becomes
     * 42. On success it opens the file if it exists.
     */
    public void downLoadFile(String url){
        final  ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在打开");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        progressDialog.setCancelable(false);
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(filePath,filename) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("info: ", "onError :" + e.getMessage());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        MyToast.show("文件下载失败，请联系后台管理人员！");
                    }

                    @Override
                    public void inProgress(float progress, long total ,int id) {
                        super.inProgress(progress,total ,id);
                        progressDialog.setProgress((int) (100 * progress));
                        Log.e("info: ", "inProgress" + (int) (100 * progress));
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // getFileName keeps the leading '/', so plain concatenation gives the
                        // folder followed by "/name.ext".
                        File file = new File(filePath + filename);
                        if (file.exists()) {
                            FileOpenUtils.openFile(QiuGouDetailActivity.this, file);
                        }
                        Log.e("info: ", "onResponse :" + response.getAbsolutePath());
                    }
                });
    }

    /**
     * Receives WebView download requests; the file name is derived before asking for write and
     * read storage permission, and a denied grant silently drops the download.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(final String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            filename = getFileName(url);
            PermissionsUtil.requestPermission(QiuGouDetailActivity.this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    downLoadFile(url);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Takes everything from the last '/' onward, slash included. A URL ending in "/files/a.pdf"
     * gives "/a.pdf". An empty URL or one with no slash gives "", and in that case the download
     * would target the folder path itself.
     */
    private String getFileName(String url) {
        String str = null;
        if (TextUtils.isEmpty(url)) {
            Log.d("print", "paramString---->null");
            return "";
        }
        Log.d("print", "paramString:" + url);
        int i = url.lastIndexOf('/');
        if (i <= -1) {
            Log.d("print", "i <= -1");
            return "";
        }
        str = url.substring(i, url.length());
        Log.d("print", "paramString.substring(i + 1)------>" + str);
        return str;
    }

    //要显示的内容
    public String getHtml(String content){
        String html="<html><header>"+
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "+
                "<style type=\"text/css\"> "+
                "img {width:100%;height:auto;}"+
                "body {margin-right:15px;margin-left:15px;margin-top:15px;font-size:12px;word-wrap:break-word;}"+
                "</style>"+
                "</header>"
                + content + "</html>";
        return html;
    }

    /*
    * 添加收藏
    * */
    public void addShoucang(){
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url(ReqestUrl.ADD_SHOUCANG)
                .addParams("userid", shareUtils.getToken())
                .addParams("type", "2" )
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
                        String rlt=ReqestUrl.rebacRequestJson(response,QiuGouDetailActivity.this);
                        if(rlt!=null){
                            RegistEntity bean = JsonUtils.getObject(response, RegistEntity.class);
                            if(bean!=null){
                                if(bean.code==200){
                                    ToastUtils.popUpToast("收藏成功");
                                }else{
                                    ToastUtils.popUpToast(bean.msg);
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

    /*
      * 删除收藏
      * */
    public void deleteShoucang(){
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url(ReqestUrl.DELETE_SHOUCANG)
                .addParams("userid",shareUtils.getToken() )
                .addParams("typeid", "2" )
                .addParams("id",id )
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
                        String rlt=ReqestUrl.rebacRequestJson(response,QiuGouDetailActivity.this);
                        if(rlt!=null){
                            RegistEntity bean = JsonUtils.getObject(response, RegistEntity.class);
                            if(bean!=null){
                                if(bean.code==200){
                                    ToastUtils.popUpToast("收藏取消成功");
                                }else{
                                    ToastUtils.popUpToast(bean.msg);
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

    /*
    * 轮播图设置
    * */
    public void initLoopSwitch(List<String> imagUrls){
        // The click listener captures imagUrls and passes it as a Serializable extra with the
        // tapped position; the ArrayList built in setViewVaule is Serializable.
        if(imagUrls.size()>0&&detail_banner!=null){
            //点击查看大图，并设置图片加载器
            detail_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    startActivity(new Intent(QiuGouDetailActivity.this,ShowBigImgeActivity.class)
                            .putExtra("imgUrls",(Serializable)imagUrls).putExtra("currentPosition",position));
                }
            });
            // setImages, the loader and start are chained; start builds the pages from the list
            // supplied just before it.
            detail_banner.setImages(imagUrls).setImageLoader(new GlideImageLoader()).start();
        }
    }

    /**
     * The banner hands paths as Object; path+"" turns them into strings for Glide, and FIT_XY
     * stretches each image to fill the slide.
     */
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(path+"").into(imageView);
        }
    }

    /*
    * 微信支付
    * */
    //微信支付api
    private IWXAPI wxAPI;
    /**
     * Asks the server to create an order for this record (model "qgxx") and gets back signed
     * payment parameters. Only when code is 200 and data.item exists is a PayReq filled and sent;
     * any result comes back outside this class, and the next onResume reloads the detail.
     */
    public void wxpay(){
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url(ReqestUrl.WX_PAY)
                .addParams("user_id", SysUtils.panduNull(shareUtils.getToken()))
                .addParams("id", SysUtils.panduNull(id))
                .addParams("model", "qgxx")
                .addParams("mac_id",SysUtils.panduNull(DeviceUtil.getAndroidId(this)))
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
                        String rlt=ReqestUrl.rebacRequestJson(response,QiuGouDetailActivity.this);
                        if(rlt!=null){
                            rlt=ReqestUrl.rebacRequestJson(response,QiuGouDetailActivity.this);
                            if(rlt!=null){
                                WxPayEntity bean = JsonUtils.getObject(response, WxPayEntity.class);
                                if(bean!=null){
                                    if(bean.data!=null&&bean.code==200){
                                        if(bean.data.item!=null){
                                            PayReq payReq = new PayReq();
                                            payReq.appId =bean.data.item.appid;
                                            payReq.nonceStr =bean.data.item.nonce_str;
                                            // The package value is the fixed "Sign=WXPay" string,
                                            // while appid, nonce, sign, partner, prepay id and
                                            // timestamp are copied verbatim from the server item.
                                            payReq.packageValue = "Sign=WXPay";
                                            payReq.sign = bean.data.item.sign;
                                            payReq.partnerId=bean.data.item.partnerid;
                                            payReq.prepayId=bean.data.item.prepayid;
                                            payReq.timeStamp=bean.data.item.timestamp;
                                            wxAPI.sendReq(payReq);
                                        }
                                    }else{
                                        ToastUtils.popUpToast(bean.msg);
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

    /**
     * 微信分享（微信好友和微信朋友圈）
     */
    private void wechatShare(int flag) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(QiuGouDetailActivity.this, AppConfig.APPID);
        // 将应用的appId注册到微信
        api.registerApp(AppConfig.APPID);
        boolean isWXAppInstalled=api.isWXAppInstalled();//判断是否安装了微信客户端
        if(!isWXAppInstalled){
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareSummary;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon);
        // The logo is decoded fresh on each share and converted to bytes by Util.bmpToByteArray,
        // with true passed as its second argument.
        msg.thumbData = Util.bmpToByteArray(thumb,true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as a per-request transaction string, so two
        // shares sent in the same millisecond would share an id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // flag 0 sends to a chat session and any other value posts to the timeline, matching the
        // index ShareDialog reports.
        req.scene =(flag==0)? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

}
