/*
 * Step two of the password reset. It reads the phone and code passed from step one and asks for
 * the new password twice. alter then posts the token, tel, password and code to the
 * change-password endpoint. On code 200 it finishes step one through its static reference and then
 * itself, so both reset screens close.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * 忘记密码第二步
 */
public class ForgetpwdTwoActivity extends BaseActivity implements View.OnClickListener {

    private EditText wjmm_pwd1_edt;// 密码
    private EditText wjmm_pwd2_edt; //确认密码
    private Button wjmm_upload_btn;// 下一步

    private String pwd1 = "";
    private String pwd2 = "";
    private String phone = "";
    private String code = "";


    @Override
    protected int setLayoutId() {
        return R.layout.activity_forgetpwdtwo;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        // These are null if the activity was started without the step-one extras. alter sends them
        // as they are.
        phone=getIntent().getStringExtra("phone");
        code=getIntent().getStringExtra("code");


        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("重置密码");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        wjmm_pwd1_edt = findViewById(R.id.wjmm_pwd1_edt);
        wjmm_pwd2_edt = findViewById(R.id.wjmm_pwd2_edt);
        wjmm_upload_btn = findViewById(R.id.wjmm_upload_btn);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        wjmm_upload_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.reback_btn:
                finish();
                break;
            case R.id.wjmm_upload_btn:
                pwd1 = wjmm_pwd1_edt.getText().toString().trim();//重置密码
                pwd2 = wjmm_pwd2_edt.getText().toString().trim();//确认密码

                // Checks run in order: first password, then confirmation, then an exact match of
                // the trimmed values. Only when all pass is the request sent.
                if (TextUtils.isEmpty(pwd1)) {
                    MyToast.show("请输入密码！");
                } else if (TextUtils.isEmpty(pwd2)) {
                    MyToast.show("请输入确认密码！");
                } else if (!pwd1.equals(pwd2)) {
                    MyToast.show("两次密码输入不一致！");
                } else {
                    alter();
                }


                break;
        }
    }

    public void alter() {
        showLoadingDialog("正在注册...");
        OkHttpUtils.post()
                .url(ReqestUrl.ALTERPWD_URL)
                .addParams("token", shareUtils.getToken2())
                .addParams("tel", phone)
                .addParams("password", pwd1)
                .addParams("code", code)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // As with step one, rebacRequestJson must return non-null before the body
                        // is parsed. A code other than 200 shows the server's msg.
                        if (ReqestUrl.rebacRequestJson(response, ForgetpwdTwoActivity.this) != null) {
                            RegistEntity registEntity = JsonUtils.getObject(response, RegistEntity.class);
                            if (registEntity != null) {
                                if (registEntity.code == 200) {
                                    // The null check covers the case where step one has already
                                    // been closed.
                                    if(ForgetpwdOneActivity.forgetpwdOneActivity!=null){
                                        ForgetpwdOneActivity.forgetpwdOneActivity.finish();
                                    }

                                    finish();
                                    MyToast.show("修改成功！");
                                }else{
                                    ToastUtils.popUpToast(registEntity.msg);
                                }
                            }
                        }
                    }
                });
    }
}
