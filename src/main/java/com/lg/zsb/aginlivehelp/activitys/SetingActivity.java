/*
 * Settings screen for the personal centre. It shows the app version and keeps a subscription
 * switch in step with a "1"/"0" flag in shareUtils. It opens the user agreement and privacy pages
 * in XieYiActivity, each with its own URL extra, and opens the dialer for customer contact after
 * the phone permission is granted. Account cancellation asks for confirmation in a dialog. It then
 * posts to the server, and on success it clears stored user info, returns the main screen to its
 * first fragment and opens login.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.MainActivity;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.dialogs.NoticeMessgeDialog;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.SysUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.MyToast;

import okhttp3.Call;

/**
 * 文件描述：个人中心的设置页面
 */
public class SetingActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These are TextViews used as tap targets, apart from the version label, which only displays
     * text.
     */
    private TextView seting_versioncode_tv,seting_yhxy_rel,
            seting_yszc_rel,seting_zxzh_rel,seting_lxkf_rel;
    /**
     * A new dialog is built on each cancel-account tap.
     */
    private NoticeMessgeDialog zhuXiaoDialog = null;
    private Switch aSwitch;
    private Button exit_btn;
    @Override
    protected void initViews() {
        reback_btn=findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("设置");
        titlebarview = findViewById(R.id.titlebarview);
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();


        seting_yhxy_rel = findViewById(R.id.seting_yhxy_rel);
        seting_yszc_rel = findViewById(R.id.seting_yszc_rel);
        seting_versioncode_tv = findViewById(R.id.seting_versioncode_tv);
        seting_zxzh_rel = findViewById(R.id.seting_zxzh_rel);
        seting_versioncode_tv.setText("版本号：V"+ SysUtils.getVersionName(this));
        seting_lxkf_rel=findViewById(R.id.seting_lxkf_rel);
        aSwitch=findViewById(R.id.s_v);
        // Only the exact string "1" turns the switch on; null or any other stored value leaves it
        // off.
        String  isDingYueOpen=shareUtils.getIsDingYueOpen();
        if("1".equals(isDingYueOpen)){
            aSwitch.setChecked(true);
        }else{
            aSwitch.setChecked(false);
        }

        // Starts with the style that matches the restored state, as the listener sets it on a
        // toggle.
        aSwitch.setSwitchTextAppearance(this,aSwitch.isChecked()?R.style.s_true:R.style.s_false);

    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        seting_yhxy_rel.setOnClickListener(this);
        seting_yszc_rel.setOnClickListener(this);
        seting_zxzh_rel.setOnClickListener(this);
        seting_lxkf_rel.setOnClickListener(this);
        // Each toggle writes the flag and the matching text style together, so the stored value
        // and the look never drift apart.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    shareUtils.setIsDingYueOpen("1");
                    aSwitch.setSwitchTextAppearance(SetingActivity.this,R.style.s_true);
                }else{
                    shareUtils.setIsDingYueOpen("0");
                    aSwitch.setSwitchTextAppearance(SetingActivity.this,R.style.s_false);
                }
            }
        });

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.seting_yhxy_rel:
                startActivity(new Intent(this,XieYiActivity.class).putExtra("url",ReqestUrl.USERSERVICE_XY));
                break;
            case R.id.seting_yszc_rel:
                startActivity(new Intent(this,XieYiActivity.class).putExtra("url",ReqestUrl.YINSIZHENGCE_XY));
                break;
            case R.id.seting_zxzh_rel:
                // Only the confirm button leads to the server call; cancel does nothing further.
                zhuXiaoDialog = new NoticeMessgeDialog(this);
                zhuXiaoDialog.show();
                zhuXiaoDialog.setNoticeTv("您确定要注销此账号吗，注销后你的手机号将不可登录？");
                zhuXiaoDialog.setOnItemClickLicener(new NoticeMessgeDialog.OnItemClickLicener() {
                    @Override
                    public void isSure() {
                        zhuXiaoZhangHao();
                    }

                    @Override
                    public void cancle() {

                    }
                });
                break;
            case R.id.seting_lxkf_rel:
                // When the permission is granted, ACTION_DIAL opens the dialer with the number
                // filled in and leaves placing the call to the user. When it is denied, only a
                // toast is shown.
                PermissionsUtil.requestPermission(SetingActivity.this, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {//拨打电话
                        String phoneNumber="13000000000";
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                            phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
                            //启动
                            startActivity(phoneIntent);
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
     * Posts the value from shareUtils.getToken under the user_id key. On a 200 reply it clears
     * local user data, resets the main screen, opens login and finishes this screen.
     */
    public void zhuXiaoZhangHao(){
        showLoadingDialog();
        OkHttpUtils.post()
                .url(ReqestUrl.ZHUXIAOZHANGHAO)
                .addParams("user_id",shareUtils.getToken())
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
                        // A null from this helper means the reply was already handled there, so
                        // nothing more happens here.
                        if(ReqestUrl.rebacRequestJson(response,SetingActivity.this) == null){
                            return;
                        }
                        RegistEntity registEntity= JsonUtils.getObject(response, RegistEntity.class);
                        // A null parse and any non-200 code both land in the format-error toast
                        // below.
                        if(registEntity!=null && registEntity.code==200){
                            ToastUtils.popUpToast("账号已注销！");
                            // User info is cleared before login opens, so the next screen starts
                            // with no stored session.
                            shareUtils.clearUserInfo();
                            // The main activity is reached through a static field, which may be
                            // null when that screen is not alive, hence the guard.
                            if(MainActivity.mainActivity!=null){
                                MainActivity.mainActivity.setCurrentFragment(0);
                            }
                            //跳转到登陆界面
                            startActivity(new Intent(SetingActivity.this,LoginActivity.class));
                            finish();
                        }else{
                            ToastUtils.popUpToast("数据格式错误!");
                        }
                    }
                });
    }
}
