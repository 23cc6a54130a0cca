/*
 * Second registration step: it takes the phone and code passed in by the previous screen, collects
 * a username and a password typed twice, and sends all four to the server. A submit tap first runs
 * a chain of local checks, and only when every check passes does it call regist. regist shows a
 * loading dialog and posts the form. On a 200 result it closes both this screen and the first
 * step's screen through that screen's static reference.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.MyToast;

import okhttp3.Call;

/**
 * 注册第二步
 */
public class RegistTwoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Filled with trimmed text only on a submit tap, just before regist reads them, so regist must
     * not run before that tap.
     */
    private String username="",pwd1 = "", pwd2 = "";
    private EditText regist_username_edt,regist_pwd1_edt, regist_pwd2_edt;
    private Button regsittwo_btn;
    private ImageView regist_check_img;
    private TextView regist_xiyi_tv;
    /**
     * Starts false, so the user must tap the checkbox image once before submitting; the
     * radio_on/radio_off image always mirrors this flag.
     */
    private boolean isCheck = false;
    private String phone="",code="";

    @Override
    protected void initViews() {
        // Both values come from the previous screen's extras; if an extra is absent,
        // getStringExtra gives null and regist posts that null.
        phone=getIntent().getStringExtra("phone");
        code=getIntent().getStringExtra("code");

        titlebarview = findViewById(R.id.titlebarview);
        reback_btn=findViewById(R.id.reback_btn);

        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("注册");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        regist_username_edt = findViewById(R.id.regist_username_edt);
        regist_pwd1_edt = findViewById(R.id.regist_pwd1_edt);
        regist_pwd2_edt = findViewById(R.id.regist_pwd2_edt);
        regist_check_img = findViewById(R.id.regist_check_img);
        regsittwo_btn = findViewById(R.id.regsittwo_btn);
        regist_xiyi_tv=findViewById(R.id.regist_xiyi_tv);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        regsittwo_btn.setOnClickListener(this);
        regist_check_img.setOnClickListener(this);
        regist_xiyi_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            // Each failing check shows a toast and breaks out of the switch, so regist runs only
            // when all pass. For example, username "a", passwords "123" and "1234" stop at the
            // mismatch toast. Because input is trimmed, a password of only spaces counts as empty.
            case R.id.regsittwo_btn:
                username=regist_username_edt.getText().toString().trim();
                pwd1 = regist_pwd1_edt.getText().toString().trim();
                pwd2 = regist_pwd2_edt.getText().toString().trim();
                if(TextUtils.isEmpty(username)){
                    MyToast.show("请输入用户名！");
                    break;
                }
                if (TextUtils.isEmpty(pwd1)) {
                    MyToast.show("请输入密码！");
                    break;
                }
                if (TextUtils.isEmpty(pwd2)) {
                    MyToast.show("请输入确认密码！");
                    break;
                }
                if (!pwd1.equals(pwd2)) {
                    MyToast.show("两次密码输入不一致！");
                    break;
                }
                // The agreement check comes last, so input errors are reported before the
                // unchecked-agreement toast.
                if(!isCheck){
                    MyToast.show("请阅读并同意示例平台服务协议！");
                    break;
                }
                regist();
                break;
            case R.id.regist_check_img:
                // Tapping flips the flag and swaps the image so the two stay in step.
                if(isCheck){
                    isCheck=false;
                    regist_check_img.setImageResource(R.mipmap.radio_off);
                }else{
                    isCheck=true;
                    regist_check_img.setImageResource(R.mipmap.radio_on);
                }
                break;
            case R.id.regist_xiyi_tv:
                startActivity(new Intent(this,XieYiActivity.class).putExtra("url",ReqestUrl.USERSERVICE_XY));
                break;
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_registtwo;
    }

    /**
     * Only pwd1 is sent; the checks in onClick have already made it equal to pwd2. The tag ties
     * the request to this activity.
     */
    public void regist(){
        showLoadingDialog("正在注册...");
        OkHttpUtils.post()
                .url(ReqestUrl.REGIST_URL)
                .addParams("tel",phone)
                .addParams("hym",username)
                .addParams("password",pwd1)
                .addParams("code",code)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is hidden first in both callbacks so it never stays up after
                        // a reply or failure.
                        hideLoadingDialog();
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // A null from this helper means the reply was already handled there, so
                        // parsing stops.
                        if(ReqestUrl.rebacRequestJson(response,RegistTwoActivity.this) == null){
                            return;
                        }
                        // If parsing yields null, nothing further is shown to the user.
                        RegistEntity rdStudent=JsonUtils.getObject(response, RegistEntity.class);
                        if(rdStudent!=null){
                            if(rdStudent.code==200){
                                // Finishing the first step as well means Back does not return to
                                // it after a successful registration; the null check covers the
                                // case where that screen is already gone.
                                if(RegistOneActivity.registOneActivity!=null){
                                    RegistOneActivity.registOneActivity.finish();
                                }
                                finish();
                                MyToast.show("注册成功！");
                            }else{
                                // Any code other than 200 shows the server's own message.
                                ToastUtils.popUpToast(rdStudent.msg);
                            }
                        }
                    }
                });
    }
}
