/*
 * Lets the user choose one of four membership tiers and pay for it through WeChat Pay. initViews
 * selects tier 0 by default. Each tier row click updates vipType, highlights the row through
 * setSelect, sets vipMoney and the shown amount, and then opens a dialog describing that tier.
 * Tapping the pay button either runs wxpay, which posts the amount to the server and passes the
 * returned prepay fields to the WeChat SDK, or, when the stored flag is false, offers to open
 * LoginActivity. The VIPPAY preference is set to "1" when the views are built and cleared in
 * onDestroy.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.AppConfig;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.dialogs.NoticeMessgeDialog;
import com.lg.zsb.aginlivehelp.dialogs.VipMessge1Dialog;
import com.lg.zsb.aginlivehelp.entitys.WxPayEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class VipUploadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in initViews to the instance being shown, so code outside this class can reach it.
     */
    public static VipUploadActivity vipUploadActivity;

    private RelativeLayout vip_pt_rel,vip_bz_rel,vip_sj_rel,vip_yt_rel;
    private ImageView vip_pt_img,vip_bz_img,vip_sj_img,vip_yt_img;
    private TextView vip_xieyi_tv;
    private TextView pay_tv;

    /**
     * Changes together with the row highlight and vipMoney in the same click branch, so the three
     * always describe the same tier.
     */
    private int vipType = 0;//0-普及版 1-标准版 2-升级版 3-优推版
    private TextView pay_money_tv;
    /**
     * Sent to the server as the "money" parameter through String.valueOf, so 4980 goes out as
     * "4980.0". The same double formatting appears on screen, for example "支付：4980.0".
     */
    private double vipMoney = 4980;

    private VipMessge1Dialog vipDialog = null;

    /**
     * Created and registered in initDatas. wxpay needs it to be non-null when the server response
     * arrives.
     */
    private IWXAPI wxAPI;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_vipupload;
    }

    @Override
    protected void initDatas() {
        // The same app id is used to create the handle and to register it. The PayReq appId comes
        // from the server, so the two must refer to the same app.
        wxAPI = WXAPIFactory.createWXAPI(this, AppConfig.app_id,true);
        wxAPI.registerApp(AppConfig.app_id);
    }

    @Override
    protected void initViews() {
        // Holds the flag only while this screen exists. onDestroy resets it to an empty string.
        shareUtils.setVIPPAY("1");
        vipUploadActivity = this;
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("会员服务");
        // Pads the title bar below the status bar and uses dark status bar icons, so the bar stays
        // readable over a light title bar.
        ImmersionBar.with(VipUploadActivity.this).keyboardEnable(true)
                .titleBar(titlebarview).statusBarDarkFont(true, 0.10f).init();

        vip_pt_rel = (RelativeLayout) findViewById(R.id.vip_pt_rel);
        vip_bz_rel = (RelativeLayout) findViewById(R.id.vip_bz_rel);
        vip_sj_rel = (RelativeLayout) findViewById(R.id.vip_sj_rel);
        vip_yt_rel = (RelativeLayout) findViewById(R.id.vip_yt_rel);

        vip_pt_img = (ImageView) findViewById(R.id.vip_pt_img);
        vip_bz_img = (ImageView) findViewById(R.id.vip_bz_img);
        vip_sj_img = (ImageView) findViewById(R.id.vip_sj_img);
        vip_yt_img = (ImageView) findViewById(R.id.vip_yt_img);

        pay_tv = (TextView) findViewById(R.id.pay_tv);
        pay_money_tv = (TextView) findViewById(R.id.pay_money_tv);
        // Starts on tier 0 with its price. pay_money_tv is set only by the click branches, so its
        // first text comes from the layout.
        vipType = 0;
        setSelect(0);
        vipMoney = 4980;

        vip_xieyi_tv = (TextView) findViewById(R.id.vip_xieyi_tv);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        vip_pt_rel.setOnClickListener(this);
        vip_bz_rel.setOnClickListener(this);
        vip_sj_rel.setOnClickListener(this);
        vip_yt_rel.setOnClickListener(this);

        pay_tv.setOnClickListener(this);
        vip_xieyi_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The four tier branches follow the same order: set the type, highlight the row, set the
        // price, update the label, then show a new description dialog.
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.vip_pt_rel:
                vipType = 0;
                setSelect(0);
                vipMoney = 4980;
                pay_money_tv.setText("支付："+vipMoney);
                // A new dialog is built on every click. setNoticeTv is called after show, with a
                // title and six benefit lines.
                vipDialog = new VipMessge1Dialog(this);
                vipDialog.show();
                vipDialog.setNoticeTv("普及版：￥4980元/年","1、您可以实时、无任何限制查看网站发布的资产处置、拍卖、产权交易及供求信息，" +
                        "生意自行登录网站查询，帮您促成生意合作;为您提供精美网站商铺一个，功能完善，简单易用，一键轻松拥有!",
                        "2、线下信息：无!",
                        "3、优化推广：无;","4、微信推广：微信公众平台图文推广1次/月;","5、固定排名：无;","6、黄金展位：1个月;");
                break;
            case R.id.vip_bz_rel:
                vipType = 1;
                setSelect(1);
                vipMoney = 5880;
                pay_money_tv.setText("支付："+vipMoney);
                vipDialog = new VipMessge1Dialog(this);
                vipDialog.show();
                vipDialog.setNoticeTv("标准版：¥5880元/年","1、您可以实时、无任何限制查看网站发布的资产处置、拍卖、产权交易及供求信息，" +
                        "生意微信通知，帮您促成生意合作;为您提供精美网站商铺一个，功能完善，简单易用，一键轻松拥有!",
                        "2、线下信息：微信通知并发送具体内容!",
                        "3、优化推广：无;","4、微信推广：微信公众平台图文推广2次/月;","5、固定排名：无;","6、黄金展位：1个月;");
                break;
            case R.id.vip_sj_rel:
                vipType = 2;
                setSelect(2);
                vipMoney = 9800;
                pay_money_tv.setText("支付："+vipMoney);
                vipDialog = new VipMessge1Dialog(this);
                vipDialog.show();
                vipDialog.setNoticeTv("升级版：¥9800元/年","1、您可以实时、无任何限制查看网站发布的资产处置、拍卖、产权交易及供求信息，" +
                        "生意微信通知，帮您促成生意合作;为您提供独立域名网站一个，精美网站商铺一个，功能完善，简单易用，一键轻松拥有!",
                        "2、线下信息：微信通知并发送详细内容!",
                        "3、优化推广：关键词1个;","4、微信推广：微信公众平台图文推广1次/周;",
                        "5、固定排名：网站供求信息固定展示，关键词1-2个;","6、黄金展位：6个月;");
                break;
            case R.id.vip_yt_rel:
                vipType = 3;
                setSelect(3);
                vipMoney = 18880;
                pay_money_tv.setText("支付："+vipMoney);
                vipDialog = new VipMessge1Dialog(this);
                vipDialog.show();
                vipDialog.setNoticeTv("优推版：¥18800元/年","1、您可以实时、无任何限制查看网站发布的资产处置、拍卖、产权交易及供求信息，" +
                        "生意微信通知，帮您促成生意合作;为您提供独立域名网站一个，精美网站商铺一个，功能完善，简单易用，一键轻松拥有!",
                        "2、线下信息：微信通知并发送具体内容!","3、优化推广：关键词1-3个;",
                        "4、微信推广：微信公众平台图文推广3次/周(周一、周三、周五);",
                        "5、固定排名：网站供求信息固定展示，关键词1-5个;","6、黄金展位：1年;");
                break;
            case R.id.pay_tv:
                // When the stored flag is true, the payment request starts at once. Otherwise a
                // confirmation dialog asks whether to log in first.
                if (shareUtils.getIsFirstRunning()){
                    wxpay();
                }else {
                    final NoticeMessgeDialog dialog = new NoticeMessgeDialog(this);
                    dialog.show();
                    dialog.setNoticeTv("您还没有登录，是否去登录？");
                    // Only confirming does anything, by starting LoginActivity. Cancel runs no
                    // code here.
                    dialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                        @Override
                        public void isSure() {
                            startActivity(new Intent(VipUploadActivity.this,LoginActivity.class));
                        }
                        @Override
                        public void cancle() {
                        }
                    });
                }
                break;
            case R.id.vip_xieyi_tv:
                // Opens the agreement page and passes its address in the "url" extra.
                startActivity(new Intent(this,XieYiActivity.class).putExtra("url",ReqestUrl.FUFEIHUIYUAN_XY));
                break;
        }
    }

    public void wxpay(){
        // Shown before the request is sent. Both onError and onResponse hide it first, so it never
        // stays up after a reply or a failure.
        showLoadingDialog();
        // The request is tagged with this activity, so it can be cancelled through that tag.
        OkHttpUtils.post()
                .url(ReqestUrl.WX_PAY_VIP)
                .addParams("user_id","")
                .addParams("token",shareUtils.getToken2())
                .addParams("money",String.valueOf(vipMoney))
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any transport failure, such as a timeout or no connection, ends here with a
                // generic server-error toast.
                hideLoadingDialog();
                ToastUtils.popUpToast("服务器异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // When rebacRequestJson returns null, nothing further happens in this method and
                // no toast is shown here.
                if (ReqestUrl.rebacRequestJson(response, VipUploadActivity.this)!=null){
                    if (ReqestUrl.rebacRequestJson(response, VipUploadActivity.this)!=null){
                        WxPayEntity entity = JsonUtils.getObject(response, WxPayEntity.class);
                        if (entity != null) {
                            // Both a non-null data object and code 200 are needed. Anything else
                            // shows the server's own msg text. A successful reply without item
                            // does nothing.
                            if (entity.data != null && entity.code == 200) {
                                if (entity.data.item != null) {
                                    PayReq request = new PayReq();
                                    request.appId = entity.data.item.appid;
                                    request.nonceStr = entity.data.item.nonce_str;
                                    // The package value is fixed, while every other field is
                                    // copied unchanged from the server's signed item. Changing any
                                    // of them would make the signature fail to match.
                                    request.packageValue = "Sign=WXPay";
                                    request.sign =  entity.data.item.sign;
                                    request.partnerId = entity.data.item.partnerid;
                                    request.prepayId = entity.data.item.prepayid;
                                    request.timeStamp = entity.data.item.timestamp;
                                    // Hands the request to the WeChat app. The outcome of the
                                    // payment does not return to this method.
                                    wxAPI.sendReq(request);
                                }
                            } else {
                                ToastUtils.popUpToast(entity.msg);
                            }
                        } else {
                            ToastUtils.popUpToast("网络异常，请稍后重试!");
                        }
                    }else {
                        ToastUtils.popUpToast("网络异常，请稍后重试!");
                    }
                }
            }
        });

    }

    /**
     * Clears all four rows first, so only one stays highlighted. A value outside 0 to 3 leaves
     * every row unselected.
     */
    public void setSelect(int selectPoing){
        setNomarl();
        switch (selectPoing){
            case 0:
                vip_pt_rel.setBackground(getResources().getDrawable(R.drawable.vip_select_bg));
                vip_pt_img.setImageResource(R.mipmap.vip_radio_on);
                break;
            case 1:
                vip_bz_rel.setBackground(getResources().getDrawable(R.drawable.vip_select_bg));
                vip_bz_img.setImageResource(R.mipmap.vip_radio_on);
                break;
            case 2:
                vip_sj_rel.setBackground(getResources().getDrawable(R.drawable.vip_select_bg));
                vip_sj_img.setImageResource(R.mipmap.vip_radio_on);
                break;
            case 3:
                vip_yt_rel.setBackground(getResources().getDrawable(R.drawable.vip_select_bg));
                vip_yt_img.setImageResource(R.mipmap.vip_radio_on);
                break;
        }
    }
    /**
     * Gives every row the normal background and the off radio image. It is used as the reset step
     * before a highlight.
     */
    public void setNomarl(){
        vip_pt_rel.setBackground(getResources().getDrawable(R.drawable.vip_nomar_bg));
        vip_bz_rel.setBackground(getResources().getDrawable(R.drawable.vip_nomar_bg));
        vip_sj_rel.setBackground(getResources().getDrawable(R.drawable.vip_nomar_bg));
        vip_yt_rel.setBackground(getResources().getDrawable(R.drawable.vip_nomar_bg));
        vip_pt_img.setImageResource(R.mipmap.vip_radio_off);
        vip_bz_img.setImageResource(R.mipmap.vip_radio_off);
        vip_sj_img.setImageResource(R.mipmap.vip_radio_off);
        vip_yt_img.setImageResource(R.mipmap.vip_radio_off);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag that initViews set, after the base class has done its own teardown.
        shareUtils.setVIPPAY("");
    }
}
